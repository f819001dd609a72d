/*
 * Builds a flat view of a template entity for display and spreadsheet export. The constructor
 * copies the entity's same-named properties, then fills two derived text fields, enable status and
 * last token time, that the entity stores in another form. The class annotation and the column
 * annotations name the sheet and the column headers.
 */
package com.elbetix.domain.qywx.template.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;

import lombok.Data;

@ExcelSheet(name = "企微应用模板列表")
@Data
public class QyTemplateDTO {
    /**
     * 模板ID
     */
    @ExcelColumn(name = "模板ID")
    private Integer id;

    /**
     * 服务商企业ID
     */
    @ExcelColumn(name = "服务商企业ID")
    private String corpid;

    /**
     * 服务商名称
     */
    @ExcelColumn(name = "服务商名称")
    private String corpName;

    /**
     * 套件ID
     */
    @ExcelColumn(name = "SuiteID")
    private String suiteId;

    /**
     * 套件凭证
     */
    @ExcelColumn(name = "Secret")
    private String secret;

    /**
     * 回调URL
     */
    @ExcelColumn(name = "回调URL")
    private String url;

    /**
     * Token
     */
    @ExcelColumn(name = "Token")
    private String token;

    /**
     * EncodingAESKey
     */
    @ExcelColumn(name = "EncodingAESKey")
    private String encodingAESKey;

    /**
     * 凭证有效期（秒）
     */
    @ExcelColumn(name = "凭证有效期（秒）")
    private Integer expiresIn;

    /**
     * 状态（启用/停用）
     */
    @ExcelColumn(name = "状态")
    private String enableStatus;

    /**
     * 最后获取时间
     */
    @ExcelColumn(name = "最后获取时间")
    private String gettokenTimeStr;
    /**
     * 日志状态
     */
    @ExcelColumn(name = "日志状态")
    private String logState;
    /**
     * 应用ID
     */
    @ExcelColumn(name = "应用ID")
    private String appid;

    /**
     * A null entity leaves every field null rather than failing, so one row is still produced for
     * it.
     */
    public QyTemplateDTO(QyTemplateEntity templateEntity) {
        if (templateEntity != null) {
            //复制同名属性
            BeanUtil.copyProperties(templateEntity, this);
            // The enable flag is compared as the string "1", giving 启用; any other value, null
            // included, gives 停用.
            this.enableStatus = "1".equals(templateEntity.getEnable()) ? "启用" : "停用";
            // The last token time is formatted as text, e.g. a time of 9:05:03 on the first day of
            // a month renders as "yyyy-MM-01 09:05:03", with the year and month filled in.
            this.gettokenTimeStr = DateUtil.format(templateEntity.getGettokenTime(), "yyyy-MM-dd HH:mm:ss");
        }
    }
}
