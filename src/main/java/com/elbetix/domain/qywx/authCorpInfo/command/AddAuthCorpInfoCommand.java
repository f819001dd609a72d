/*
 * Command type for adding an authorized corp; it carries exactly the entity's inherited fields.
 */
package com.elbetix.domain.qywx.authCorpInfo.command;

import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddAuthCorpInfoCommand extends QyAuthCorpInfoEntity {
}
