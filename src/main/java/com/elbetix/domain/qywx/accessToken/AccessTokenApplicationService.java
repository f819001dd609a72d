/*
 * Manages stored access token records and fetches fresh tokens from a remote gettoken endpoint.
 * Listing returns a page of DTOs, and add, update and delete go through AccessTokenModel, which is
 * obtained from the factory. getAccessToken calls the endpoint and then either inserts a new
 * record or updates the existing one for the same appid and corpid, reusing addAccessToken and
 * updateAccessToken.
 */
package com.elbetix.domain.qywx.accessToken;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.common.config.ElbeTixConfig;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenService;
import com.elbetix.domain.qywx.accessToken.dto.QyAccessTokenDTO;
import com.elbetix.domain.qywx.accessToken.model.AccessTokenModel;
import com.elbetix.domain.qywx.accessToken.model.AccessTokenModelFactory;
import com.elbetix.domain.qywx.accessToken.query.SearchQyAccessTokenQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AccessTokenApplicationService {
    private static final Logger log = LoggerFactory.getLogger(AccessTokenApplicationService.class);

    private final QyAccessTokenService accessTokenService;
    
    private final AccessTokenModelFactory accessTokenModelFactory;

    /**
     * Only the current page's records are mapped to DTOs, while the page total is passed through,
     * so the list size and the total differ whenever there is more than one page.
     */
    public PageDTO<QyAccessTokenDTO> getAccessTokenList(SearchQyAccessTokenQuery<QyAccessTokenEntity> query) {
        Page<QyAccessTokenEntity> page = accessTokenService.getAccessTokenList(query);
        List<QyAccessTokenDTO> dtoList = page.getRecords().stream().map(QyAccessTokenDTO::new).collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }
    
    /**
     * A new record is always created through the factory, filled from the command, and then
     * inserted.
     */
    public void addAccessToken(AddAccessTokenCommand command) {
        AccessTokenModel model = accessTokenModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }
    
    public void updateAccessToken(UpdateAccessTokenCommand command) {
        // The Integer id from the command is widened to long for the factory lookup.
        AccessTokenModel model = accessTokenModelFactory.loadById(command.getId().longValue());
        model.loadUpdateCommand(command);
        model.updateById();
    }
    
    /**
     * Deletes run one id at a time in list order, each through its own loaded model; an empty id
     * list deletes nothing.
     */
    public void deleteAccessToken(BulkOperationCommand<Integer> command){
        for (Integer id : command.getIds()) {
            AccessTokenModel model = accessTokenModelFactory.loadById(id.longValue());
            model.deleteById();
        }
    }

    public QyAccessTokenEntity getByAppid(String appid, String corpid) {
        return accessTokenService.getByAppid(appid, corpid);
    }

    /**
     * Returns nothing; its effect is the stored record. corpid and corpsecret go into the query
     * string as given. For example, a response with access_token abc and expires_in 7200 stores
     * abc and 7200 with gettokenTime set to the current time.
     */
    public void getAccessToken(String corpid, String corpsecret, String appid) {
        String url = ElbeTixConfig.getQywxApiUrl() + "/cgi-bin/gettoken?corpid="+corpid+"&corpsecret="+corpsecret;
        String response = HttpUtil.get(url);
        log.info("getAccessToken response received for appid: {}", appid);
        JSONObject jsonObject = JSONUtil.parseObj(response);
        String access_token = jsonObject.getStr("access_token");
        Integer expires_in = jsonObject.getInt("expires_in");
        // A blank or missing token is logged with the full response, and no record is added or
        // changed.
        if (StringUtils.isBlank(access_token)) {
            log.error("getAccessToken error: {}",response);
            return;
        }
        // The lookup uses both appid and corpid, so the same appid under two corpids gives two
        // separate records.
        QyAccessTokenEntity accessToken = accessTokenService.getByAppid(appid,corpid);
        // A new record stores appid, corpid and secret alongside the token, and starts with
        // authState and enable both set to 1.
        if (null == accessToken) {
            AddAccessTokenCommand command = new AddAccessTokenCommand();
            command.setAppid(appid);
            command.setAccessToken(access_token);
            command.setExpiresIn(expires_in);
            command.setCorpid(corpid);
            command.setSecret(corpsecret);
            command.setGettokenTime(new Date());
            command.setAuthState("1");
            command.setEnable("1");
            addAccessToken(command);
        }else {
            // The update command carries only the id, token, expiry, secret and fetch time; appid,
            // corpid and the two flags are not set in it. The secret is written again, so a
            // changed secret is kept.
            UpdateAccessTokenCommand command = new UpdateAccessTokenCommand();
            command.setId(accessToken.getId());
            command.setAccessToken(access_token);
            command.setExpiresIn(expires_in);
            command.setSecret(corpsecret);
            command.setGettokenTime(new Date());
            updateAccessToken(command);
        }
    }

    public AccessTokenApplicationService(QyAccessTokenService accessTokenService, AccessTokenModelFactory accessTokenModelFactory) {
        this.accessTokenService = accessTokenService;
        this.accessTokenModelFactory = accessTokenModelFactory;
    }
}
