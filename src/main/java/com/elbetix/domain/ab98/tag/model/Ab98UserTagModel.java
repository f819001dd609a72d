/*
 * Wraps a user tag record together with the tag service, so that a loaded record and later command
 * data can be handled as one object. Properties are filled by hutool BeanUtil, either from a
 * stored entity or from an add or update command.
 */
package com.elbetix.domain.ab98.tag.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.ab98.tag.command.AddAb98UserTagCommand;
import com.elbetix.domain.ab98.tag.command.UpdateAb98UserTagCommand;
import com.elbetix.domain.ab98.tag.db.Ab98UserTagEntity;
import com.elbetix.domain.ab98.tag.db.Ab98UserTagService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户标签
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Ab98UserTagModel extends Ab98UserTagEntity {

    private Ab98UserTagService ab98UserTagService;

    public Ab98UserTagModel(Ab98UserTagEntity entity, Ab98UserTagService ab98UserTagService) {
        this(ab98UserTagService);
        if (entity != null) {
            // Copies every readable property of the stored entity onto this model; a null entity
            // leaves only the service set.
            BeanUtil.copyProperties(entity, this);
        }
    }

    public Ab98UserTagModel(Ab98UserTagService ab98UserTagService) {
        this.ab98UserTagService = ab98UserTagService;
    }

    public void loadAddCommand(AddAb98UserTagCommand command) {
        if (command != null) {
            // The property named id is skipped, so command data cannot replace the identity of the
            // loaded record.
            BeanUtil.copyProperties(command, this, "id");
        }
    }

    public void loadUpdateCommand(UpdateAb98UserTagCommand command) {
        if (command != null) {
            // The update command is passed straight to the add loader, so it follows the same copy
            // rule and also skips id.
            this.loadAddCommand(command);
        }
    }

}
