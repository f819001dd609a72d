/*
 * Wraps a template entity with the service used to act on it, forming a domain model that holds
 * both data and service. A model is either filled from a stored entity or started empty. Add or
 * update command fields are then copied onto it.
 */
package com.elbetix.domain.qywx.template.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.template.command.AddTemplateCommand;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;
import com.elbetix.domain.qywx.template.db.QyTemplateService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企微应用模板资源对象模型
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class TemplateModel extends QyTemplateEntity {

    /**
     * 模板服务
     */
    private QyTemplateService templateService;

    /**
     * Chains to the service-only constructor first, so the service is set even when the entity is
     * null.
     */
    public TemplateModel(QyTemplateEntity templateEntity, QyTemplateService templateService) {
        this(templateService);
        if (templateEntity != null) {
            //复制同名属性
            BeanUtil.copyProperties(templateEntity,this);
        }
    }

    public TemplateModel(QyTemplateService templateService) {
        this.templateService = templateService;
    }

    /**
     * Copies command fields by name but skips "id", so a loaded model keeps its stored id and a
     * new one keeps none.
     */
    public void loadAddCommand(AddTemplateCommand addTemplateCommand) {
        if (addTemplateCommand != null) {
            //复制同名属性
            BeanUtil.copyProperties(addTemplateCommand,this, "id");
        }
    }

    /**
     * Update reuses the add copy, so an update command likewise cannot change the id.
     */
    public void loadUpdateCommand(UpdateTemplateCommand updateTemplateCommand){
        if (updateTemplateCommand != null) {
            loadAddCommand(updateTemplateCommand);
        }
    }
}
