/*
 * Add command for a user that reuses every entity field as its request body.
 */
package com.elbetix.domain.ab98.user.command;

import com.elbetix.domain.ab98.user.db.Ab98UserEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddAb98UserCommand extends Ab98UserEntity {

}
