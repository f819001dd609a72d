package com.elbetix.domain.shop.wxuser.command;

import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 新增微信用户Command
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AddWxUserInfoCommand extends WxUserInfoEntity {

}
