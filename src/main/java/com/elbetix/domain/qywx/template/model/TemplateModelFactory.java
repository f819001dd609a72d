/*
 * Spring component that makes template models sharing one injected template service. It either
 * loads an existing template by id or gives an empty model for creation.
 */
package com.elbetix.domain.qywx.template.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;
import com.elbetix.domain.qywx.template.db.QyTemplateService;

import org.springframework.stereotype.Component;

/**
 * 企微应用模板模型工厂
 *
 */
@Component
public class TemplateModelFactory {

    private final QyTemplateService templateService;

    public TemplateModelFactory(QyTemplateService templateService) {
        this.templateService = templateService;
    }

    /**
     * 加载单个对象
     */
    public TemplateModel loadById(Long templateId) {
        // The id is passed straight to the service lookup, with no check of its own.
        QyTemplateEntity template = templateService.getById(templateId);
        // A missing template becomes an ApiException, with the id and "模板" as the message
        // arguments, instead of a null model.
        if (template == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, templateId, "模板");
        }
        return new TemplateModel(template, templateService);
    }

    /**
     * 创建模板模型
     * @return templateModel
     */
    public TemplateModel create() {
        // The model starts with no entity data; callers fill it, e.g. through loadAddCommand.
        return new TemplateModel(templateService);
    }
}
