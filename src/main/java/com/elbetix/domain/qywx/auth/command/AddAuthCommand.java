/*
 * Request body for an authorization record that uses every entity column as an input field.
 */
package com.elbetix.domain.qywx.auth.command;

import com.elbetix.domain.qywx.auth.db.QyAuthEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddAuthCommand extends QyAuthEntity {
}
