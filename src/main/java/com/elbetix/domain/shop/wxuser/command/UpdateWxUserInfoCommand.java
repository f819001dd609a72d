/*
 * Carries the add-command fields plus the id of the user to update, which validation requires to
 * be present and zero or greater.
 */
package com.elbetix.domain.shop.wxuser.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 更新微信用户Command
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateWxUserInfoCommand extends AddWxUserInfoCommand {

    @NotNull
    @PositiveOrZero
    private Long wxUserId;




}
