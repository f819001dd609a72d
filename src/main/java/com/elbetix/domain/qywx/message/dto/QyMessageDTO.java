/*
 * Turns a stored message entity into one row of an exported sheet, with each ExcelColumn naming
 * that field's column header. The constructor copies same-named properties first, then overwrites
 * the display fields: the send and recall times become formatted text and the recall state code
 * becomes a readable label.
 */
package com.elbetix.domain.qywx.message.dto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.domain.qywx.message.db.QyMessageEntity;

import lombok.Data;

/**
 * 企微消息发送表 DTO
 */
@Data
@ExcelSheet(name = "企微消息推送列表")
public class QyMessageDTO {

    @ExcelColumn(name = "消息ID")
    private Integer id;

    @ExcelColumn(name = "发送时间")
    private String sendTimeStr;

    @ExcelColumn(name = "企业ID")
    private String corpid;

    @ExcelColumn(name = "应用ID")
    private String appid;

    @ExcelColumn(name = "接收成员")
    private String touser;

    @ExcelColumn(name = "接收部门")
    private String toparty;

    @ExcelColumn(name = "接收标签")
    private String totag;

    @ExcelColumn(name = "消息类型")
    private String msgtype;

    @ExcelColumn(name = "应用agentid")
    private String agentid;

    @ExcelColumn(name = "消息内容")
    private String message;

    @ExcelColumn(name = "安全模式")
    private String safe;

    @ExcelColumn(name = "操作人")
    private String operator;

    @ExcelColumn(name = "返回码")
    private String errcode;

    @ExcelColumn(name = "错误信息")
    private String errmsg;

    @ExcelColumn(name = "撤回状态")
    private String recallStateStr;

    @ExcelColumn(name = "撤回时间")
    private String recallTimeStr;

    @ExcelColumn(name = "消息ID")
    private String msgid;

    public QyMessageDTO(QyMessageEntity messageEntity) {
        if (messageEntity != null) {
            // The copy comes first so the formatted values assigned after it replace anything it
            // wrote to those fields; a null entity leaves every field null.
            BeanUtil.copyProperties(messageEntity, this);

            // 格式化时间
            this.sendTimeStr = DateUtil.format(messageEntity.getSendTime(), "yyyy-MM-dd HH:mm:ss");

            // 转换撤回状态显示
            this.recallStateStr = convertRecallState(messageEntity.getRecallState());

            // 格式化撤回时间
            if (messageEntity.getRecallTime() != null) {
                this.recallTimeStr = DateUtil.format(messageEntity.getRecallTime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                // A message with no recall time gets an empty string, so its cell is blank rather
                // than null.
                this.recallTimeStr = "";
            }
        }
    }

    /**
     * Maps the stored code to a label: "0" gives not recalled and "1" gives recalled, while null
     * or any other value, such as "2", gives the unknown-state label.
     */
    private String convertRecallState(String recallState) {
        if (recallState == null) {
            return "未知状态";
        }
        switch (recallState) {
            case "0":
                return "未撤回";
            case "1":
                return "已撤回";
            default:
                return "未知状态";
        }
    }
}
