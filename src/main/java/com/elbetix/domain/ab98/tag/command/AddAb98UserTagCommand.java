/*
 * Add command for a user tag that reuses every entity field as its request body.
 */
package com.elbetix.domain.ab98.tag.command;

import com.elbetix.domain.ab98.tag.db.Ab98UserTagEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddAb98UserTagCommand extends Ab98UserTagEntity {

}
