/*
 * Request body for storing an access-token record that treats every entity column as an input
 * field.
 */
package com.elbetix.domain.qywx.accessToken.command;

import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddAccessTokenCommand extends QyAccessTokenEntity {
}
