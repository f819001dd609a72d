/*
 * Carries qyUserId together with the ID-card number and name used to find the matching user.
 */
package com.elbetix.domain.ab98.user.command;

import lombok.Data;

/**
 * 企业微信用户绑定汇邦云用户：按身份证号和姓名匹配
 */
@Data
public class BindQyUserCommand {

    private Long qyUserId;

    private String idNum;

    private String name;

}
