/*
 * Domain model for an authorized-corp record. It inherits the entity's columns and keeps the
 * service for persistence. It is filled from a stored entity by the two-argument constructor, or
 * filled later from add or update commands. AuthCorpInfoModelFactory is the place that creates it
 * with the shared service.
 */
package com.elbetix.domain.qywx.authCorpInfo.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.authCorpInfo.command.AddAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 授权方企业信息 领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AuthCorpInfoModel extends QyAuthCorpInfoEntity {

    private QyAuthCorpInfoService authCorpInfoService;

    /**
     * Runs the service-only constructor first, then copies the entity's properties over it; a null
     * entity yields a model with only the service set.
     */
    public AuthCorpInfoModel(QyAuthCorpInfoEntity entity, QyAuthCorpInfoService authCorpInfoService) {
        this(authCorpInfoService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public AuthCorpInfoModel(QyAuthCorpInfoService authCorpInfoService) {
        this.authCorpInfoService = authCorpInfoService;
    }

    public void loadAddCommand(AddAuthCorpInfoCommand command) {
        if (command != null) {
            // The id is excluded so that a command can never overwrite the model's identity; on a
            // model from loadById, the stored id survives.
            BeanUtil.copyProperties(command, this, "id");
        }
    }

    /**
     * Delegates to the add copy, so the id carried in an update command is ignored as well.
     */
    public void loadUpdateCommand(UpdateAuthCorpInfoCommand command) {
        if (command != null) {
            loadAddCommand(command);
        }
    }
}
