/*
 * Integration tests for the qywx domain: AccessTokenApplicationService CRUD plus getAccessToken,
 * which fetches from the platform and keeps one row per corp and app, and
 * AuthCorpInfoApplicationService CRUD with name search. The auth, message and template model
 * factories are also covered. Each factory model follows create, loadAddCommand, insert; later
 * edits go through loadById, loadUpdateCommand, updateById, and loadById on an absent id raises
 * ApiException. DTO checks cover status labels and "yyyy-MM-dd HH:mm:ss" date strings.
 */
package com.elbetix.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.elbetix.IntegrationTest;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.dto.QyAccessTokenDTO;
import com.elbetix.domain.qywx.accessToken.query.SearchQyAccessTokenQuery;
import com.elbetix.domain.qywx.auth.command.AddAuthCommand;
import com.elbetix.domain.qywx.auth.command.UpdateAuthCommand;
import com.elbetix.domain.qywx.auth.model.AuthModel;
import com.elbetix.domain.qywx.auth.model.AuthModelFactory;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.command.AddAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.dto.QyAuthCorpInfoDTO;
import com.elbetix.domain.qywx.authCorpInfo.query.SearchQyAuthCorpInfoQuery;
import com.elbetix.domain.qywx.message.command.AddMessageCommand;
import com.elbetix.domain.qywx.message.command.UpdateMessageCommand;
import com.elbetix.domain.qywx.message.dto.QyMessageDTO;
import com.elbetix.domain.qywx.message.model.MessageModel;
import com.elbetix.domain.qywx.message.model.MessageModelFactory;
import com.elbetix.domain.qywx.template.command.AddTemplateCommand;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;
import com.elbetix.domain.qywx.template.dto.QyTemplateDTO;
import com.elbetix.domain.qywx.template.model.TemplateModel;
import com.elbetix.domain.qywx.template.model.TemplateModelFactory;

import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class QywxTest extends IntegrationTest {

    @Autowired
    private AccessTokenApplicationService accessTokens;
    @Autowired
    private AuthCorpInfoApplicationService corps;
    @Autowired
    private AuthModelFactory authFactory;
    @Autowired
    private MessageModelFactory messageFactory;
    @Autowired
    private TemplateModelFactory templateFactory;

    /**
     * queryForMap requires exactly one row, so every use also asserts that getAccessToken never
     * adds a second row for the same corp and app.
     */
    private Map<String, Object> tokenRow() {
        return jdbc.queryForMap("SELECT * FROM qy_access_token");
    }

    @Test
    void accessTokenAddPageUpdateAndDelete() {
        // Two tokens share corp "corp" and differ only by appid, so the filter and getByAppid have
        // to tell them apart.
        for (String appid : List.of("app1", "app2")) {
            AddAccessTokenCommand add = new AddAccessTokenCommand();
            add.setAppid(appid);
            add.setCorpid("corp");
            add.setAccessToken("t-" + appid);
            add.setEnable("1");
            accessTokens.addAccessToken(add);
        }
        SearchQyAccessTokenQuery<QyAccessTokenEntity> query = new SearchQyAccessTokenQuery<>();
        query.setAppid("app2");
        assertThat(accessTokens.getAccessTokenList(query).getRows()).extracting(QyAccessTokenDTO::getAccessToken)
            .containsExactly("t-app2");
        QyAccessTokenEntity stored = accessTokens.getByAppid("app2", "corp");

        UpdateAccessTokenCommand update = new UpdateAccessTokenCommand();
        update.setId(stored.getId());
        update.setAccessToken("t-new");
        // Only accessToken is set on the update, and enable keeps its stored "1".
        accessTokens.updateAccessToken(update);
        assertThat(accessTokens.getByAppid("app2", "corp")).extracting("accessToken", "enable").containsExactly("t-new", "1");

        // After deletion, getByAppid returns null rather than throwing.
        accessTokens.deleteAccessToken(bulk(stored.getId()));
        assertThat(accessTokens.getByAppid("app2", "corp")).isNull();
    }

    @Test
    void getAccessTokenInsertsThenRefreshesAndAnErrorLeavesTheRow() {
        // With no stored row, the first call inserts one. STAND_IN.tokens maps each issued token
        // to its corp id, which ties the stored token to "corp".
        accessTokens.getAccessToken("corp", "secret1", "app");
        Map<String, Object> first = tokenRow();
        assertThat(STAND_IN.tokens).containsEntry((String) first.get("access_token"), "corp");
        // The inserted row records the secret used, expires_in 7200, and "1" for both auth_state
        // and enable.
        assertThat(first).containsEntry("appid", "app").containsEntry("secret", "secret1").containsEntry("expires_in", 7200)
            .containsEntry("auth_state", "1").containsEntry("enable", "1");

        // A second call refreshes the same row in place: the id is unchanged while the token
        // differs and the new secret is stored.
        accessTokens.getAccessToken("corp", "secret2", "app");
        Map<String, Object> second = tokenRow();
        assertThat(second.get("access_token")).isNotEqualTo(first.get("access_token"));
        assertThat(second).containsEntry("id", first.get("id")).containsEntry("secret", "secret2");

        // An empty secret makes the token request fail, and the row stays exactly as the previous
        // call left it.
        accessTokens.getAccessToken("corp", "", "app");
        assertThat(tokenRow()).isEqualTo(second);
    }

    @Test
    void authCorpInfoAddPageFindUpdateAndDelete() {
        AddAuthCorpInfoCommand add = new AddAuthCorpInfoCommand();
        add.setAppid("app");
        add.setCorpid("corp1");
        add.setCorpName("一号公司");
        corps.addAuthCorpInfo(add);
        AddAuthCorpInfoCommand other = new AddAuthCorpInfoCommand();
        other.setAppid("app");
        other.setCorpid("corp2");
        other.setCorpName("二号");
        corps.addAuthCorpInfo(other);
        // Adding writes the generated id back into the command, which is why the ids can be read
        // from the commands afterwards.
        assertThat(add.getId()).isNotNull().isNotEqualTo(other.getId());

        SearchQyAuthCorpInfoQuery<QyAuthCorpInfoEntity> query = new SearchQyAuthCorpInfoQuery<>();
        // The name filter matches substrings: "公司" finds "一号公司" but not "二号".
        query.setCorpName("公司");
        assertThat(corps.getAuthCorpInfoList(query).getRows()).extracting(QyAuthCorpInfoDTO::getId).containsExactly(add.getId());
        // getByAppid returns every corp under the app, while selectByAppidAndCorpid picks a single
        // one.
        assertThat(corps.getByAppid("app")).hasSize(2);
        assertThat(corps.selectByAppidAndCorpid("app", "corp2").getId()).isEqualTo(other.getId());

        UpdateAuthCorpInfoCommand update = new UpdateAuthCorpInfoCommand();
        update.setId(add.getId());
        // Only authState is set, and corpName stays "一号公司".
        update.setAuthState("1");
        corps.updateAuthCorpInfo(update);
        assertThat(corps.selectByAppidAndCorpid("app", "corp1")).extracting("authState", "corpName").containsExactly("1", "一号公司");

        // After deleting corp1 only corp2 remains for the app, and updating the deleted id raises
        // ApiException.
        corps.deleteAuthCorpInfo(bulk(add.getId()));
        assertThat(corps.getByAppid("app")).extracting(QyAuthCorpInfoEntity::getCorpid).containsExactly("corp2");
        assertThatThrownBy(() -> corps.updateAuthCorpInfo(update)).isInstanceOf(ApiException.class);
    }

    @Test
    void authModelCreateLoadAndUpdate() {
        Date authTime = DateUtil.parse("2024-03-01 10:00:00");
        AddAuthCommand add = new AddAuthCommand();
        add.setCorpid("corp");
        add.setSuiteId("suite");
        add.setAuthStatus("0");
        add.setAuthTime(authTime);
        // insert assigns the generated id to the model, and it is used for all the loads below.
        AuthModel model = authFactory.create();
        model.loadAddCommand(add);
        model.insert();

        UpdateAuthCommand update = new UpdateAuthCommand();
        update.setAuthStatus("1");
        AuthModel loaded = authFactory.loadById(model.getId());
        // The update carries only authStatus, so suiteId keeps "suite" after reloading.
        loaded.loadUpdateCommand(update);
        loaded.updateById();
        assertThat(authFactory.loadById(model.getId())).extracting("authStatus", "suiteId").containsExactly("1", "suite");
        // Only one row exists, so the next id up is absent and loadById raises ApiException.
        assertThatThrownBy(() -> authFactory.loadById(model.getId() + 1)).isInstanceOf(ApiException.class);
    }

    @Test
    void messageModelCreateLoadUpdateAndDtoLabels() {
        AddMessageCommand add = new AddMessageCommand();
        add.setTouser("zhang");
        add.setMsgtype("news");
        add.setSendTime(DateUtil.parse("2024-03-01 08:05:09"));
        add.setRecallState("0");
        MessageModel model = messageFactory.create();
        model.loadAddCommand(add);
        model.insert();
        // The DTO formats sendTime as "yyyy-MM-dd HH:mm:ss", labels recallState "0" as "未撤回", and
        // turns a null recallTime into an empty string.
        QyMessageDTO sent = new QyMessageDTO(messageFactory.loadById(model.getId()));
        assertThat(sent.getSendTimeStr()).isEqualTo("2024-03-01 08:05:09");
        assertThat(sent.getRecallStateStr()).isEqualTo("未撤回");
        assertThat(sent.getRecallTimeStr()).isEmpty();

        UpdateMessageCommand update = new UpdateMessageCommand();
        update.setRecallState("1");
        update.setRecallTime(DateUtil.parse("2024-03-01 09:00:00"));
        MessageModel loaded = messageFactory.loadById(model.getId());
        loaded.loadUpdateCommand(update);
        loaded.updateById();
        QyMessageDTO recalled = new QyMessageDTO(messageFactory.loadById(model.getId()));
        // recallState "1" reads "已撤回", and the recall time is formatted the same way as sendTime.
        assertThat(recalled.getRecallStateStr()).isEqualTo("已撤回");
        assertThat(recalled.getRecallTimeStr()).isEqualTo("2024-03-01 09:00:00");
        // The value is set in memory only and never saved; any value other than "0" or "1", here
        // "2", reads "未知状态".
        loaded.setRecallState("2");
        assertThat(new QyMessageDTO(loaded).getRecallStateStr()).isEqualTo("未知状态");
        assertThatThrownBy(() -> messageFactory.loadById(model.getId() + 1)).isInstanceOf(ApiException.class);
    }

    @Test
    void templateModelCreateLoadUpdateAndDtoLabels() {
        AddTemplateCommand add = new AddTemplateCommand();
        add.setSuiteId("suite");
        add.setEnable("0");
        add.setGettokenTime(DateUtil.parse("2024-03-01 18:30:00"));
        TemplateModel model = templateFactory.create();
        model.loadAddCommand(add);
        model.insert();
        // The id is taken as a long so that it and id + 1 can be passed to loadById.
        Long id = model.getId().longValue();
        // enable "0" reads "停用", and gettokenTime is formatted as "yyyy-MM-dd HH:mm:ss".
        assertThat(new QyTemplateDTO(templateFactory.loadById(id))).extracting("enableStatus", "gettokenTimeStr")
            .containsExactly("停用", "2024-03-01 18:30:00");

        UpdateTemplateCommand update = new UpdateTemplateCommand();
        update.setEnable("1");
        TemplateModel loaded = templateFactory.loadById(id);
        loaded.loadUpdateCommand(update);
        loaded.updateById();
        // enable "1" reads "启用", and suiteId survives the partial update.
        assertThat(new QyTemplateDTO(templateFactory.loadById(id))).extracting("enableStatus", "suiteId")
            .containsExactly("启用", "suite");
        assertThatThrownBy(() -> templateFactory.loadById(id + 1)).isInstanceOf(ApiException.class);
    }
}
