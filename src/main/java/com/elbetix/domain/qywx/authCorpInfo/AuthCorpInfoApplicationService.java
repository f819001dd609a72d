/*
 * Serves authorised-corporation info. List queries go straight to QyAuthCorpInfoService and come
 * back as a PageDTO of QyAuthCorpInfoDTO. Add, update and delete instead go through
 * AuthCorpInfoModel objects from AuthCorpInfoModelFactory, which then call insert, updateById or
 * deleteById on the model for one row at a time. The two appid lookups simply delegate to the
 * service.
 */
package com.elbetix.domain.qywx.authCorpInfo;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.AddAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoService;
import com.elbetix.domain.qywx.authCorpInfo.dto.QyAuthCorpInfoDTO;
import com.elbetix.domain.qywx.authCorpInfo.model.AuthCorpInfoModel;
import com.elbetix.domain.qywx.authCorpInfo.model.AuthCorpInfoModelFactory;
import com.elbetix.domain.qywx.authCorpInfo.query.SearchQyAuthCorpInfoQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * 授权方企业信息Service业务层处理
 *
 */
@Service
@AllArgsConstructor
public class AuthCorpInfoApplicationService {

    private final QyAuthCorpInfoService authCorpInfoService;
    private final AuthCorpInfoModelFactory authCorpInfoModelFactory;

    /**
     * 查询授权方企业信息列表
     *
     * @param query 查询条件
     * @return 授权方企业信息集合
     */
    public PageDTO<QyAuthCorpInfoDTO> getAuthCorpInfoList(SearchQyAuthCorpInfoQuery<QyAuthCorpInfoEntity> query) {
        Page<QyAuthCorpInfoEntity> page = authCorpInfoService.getAuthCorpInfoList(query);
        // Each entity on the returned page is wrapped in a DTO. The total comes from the page
        // result, not from the list size, so it can exceed the number of records returned.
        List<QyAuthCorpInfoDTO> dtoList = page.getRecords().stream().map(QyAuthCorpInfoDTO::new).collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }

    /**
     * 新增授权方企业信息
     *
     * @param addAuthCorpInfoCommand 添加信息
     */
    public void addAuthCorpInfo(AddAuthCorpInfoCommand addAuthCorpInfoCommand) {
        // A fresh model has no stored row behind it; loadAddCommand fills it before insert writes
        // it.
        AuthCorpInfoModel authCorpInfoModel = authCorpInfoModelFactory.create();
        authCorpInfoModel.loadAddCommand(addAuthCorpInfoCommand);
        authCorpInfoModel.insert();
        // The key produced by the insert is copied back onto the command, so the caller can read
        // the new row's id after this returns.
        addAuthCorpInfoCommand.setId(authCorpInfoModel.getId());
    }

    /**
     * 修改授权方企业信息
     *
     * @param updateAuthCorpInfoCommand 更新信息
     */
    public void updateAuthCorpInfo(UpdateAuthCorpInfoCommand updateAuthCorpInfoCommand) {
        // The command's Integer id is unboxed to long for the factory, so a null id throws
        // NullPointerException here before any load happens.
        AuthCorpInfoModel authCorpInfoModel = authCorpInfoModelFactory.loadById(updateAuthCorpInfoCommand.getId().longValue());
        authCorpInfoModel.loadUpdateCommand(updateAuthCorpInfoCommand);
        authCorpInfoModel.updateById();
    }

    /**
     * 批量删除授权方企业信息
     *
     * @param bulkOperationCommand 主键编号集合
     */
    public void deleteAuthCorpInfo(BulkOperationCommand<Integer> bulkOperationCommand) {
        // Rows are loaded and deleted one by one, so an empty id list deletes nothing. If a later
        // id fails, this loop does nothing to undo the deletions already made.
        for (Integer id : bulkOperationCommand.getIds()) {
            AuthCorpInfoModel authCorpInfoModel = authCorpInfoModelFactory.loadById(id.longValue());
            authCorpInfoModel.deleteById();
        }
    }

    /**
     * 根据appId查询
     *
     * @param appid 标识
     * @return 公司信息列表
     */
    public List<QyAuthCorpInfoEntity> getByAppid(String appid) {
        return authCorpInfoService.getByAppid(appid);
    }

    /**
     * 根据appid和企业微信id查询
     *
     * @param appid  标识
     * @param corpId 企业微信id
     * @return 授权方企业信息
     */
    public QyAuthCorpInfoEntity selectByAppidAndCorpid(String appid, String corpId) {
        return authCorpInfoService.selectByAppidAndCorpid(appid, corpId);
    }

}
