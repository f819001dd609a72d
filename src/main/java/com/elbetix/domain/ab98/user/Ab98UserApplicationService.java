/*
 * Serves Ab98 user operations: paged listing, add, update and delete through models, and lookups
 * by id, user id or openid. The two save methods take login data from the Ab98 API or from SSO
 * user info and either refresh or create a user. An existing record is matched by ID card number
 * and an equal name. The bind method links an enterprise WeChat user to an Ab98 user. It matches
 * locally first and otherwise pulls the user from the remote API and stores it. It then copies the
 * Ab98 profile onto the enterprise WeChat user and onto any linked system user.
 */
package com.elbetix.domain.ab98.user;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.ab98.api.Ab98ApiUtil;
import com.elbetix.domain.ab98.api.Ab98UserDto;
import com.elbetix.domain.ab98.api.SsoLoginUserinfo;
import com.elbetix.domain.ab98.user.command.AddAb98UserCommand;
import com.elbetix.domain.ab98.user.command.BindQyUserCommand;
import com.elbetix.domain.ab98.user.command.UpdateAb98UserCommand;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserService;
import com.elbetix.domain.ab98.user.dto.Ab98UserDTO;
import com.elbetix.domain.ab98.user.dto.Ab98UserDetailDTO;
import com.elbetix.domain.ab98.user.model.Ab98UserModel;
import com.elbetix.domain.ab98.user.model.Ab98UserModelFactory;
import com.elbetix.domain.ab98.user.query.SearchAb98UserQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.user.db.QyUserService;
import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserEntity;
import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserService;
import com.elbetix.domain.system.user.db.SysUserEntity;
import com.elbetix.domain.system.user.db.SysUserService;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* Ab98用户 应用类
*/
@Service
@AllArgsConstructor
public class Ab98UserApplicationService {

    private static final Logger log = LoggerFactory.getLogger(Ab98UserApplicationService.class);

    private final Ab98UserService userService;

    private final Ab98UserModelFactory userModelFactory;

    private final QyUserService qyUserService;

    private final SysUserQyUserService sysUserQyUserService;

    private final SysUserService sysUserService;

    public PageDTO<Ab98UserDTO> getUserList(SearchAb98UserQuery<Ab98UserEntity> query) {
        Page<Ab98UserEntity> page = userService.getUserListWithTagFilter(query);
        // Only the current page's records become DTOs, while the total comes from the page query,
        // so a pager still sees the full match count.
        List<Ab98UserDTO> dtoList = page.getRecords().stream()
                .map(Ab98UserDTO::new)
                .collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }

    public void addUser(AddAb98UserCommand command)
    {
        Ab98UserModel model = userModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }

    public void updateUser(UpdateAb98UserCommand command)
    {
        // The target record comes from the id inside the command, and that record is loaded before
        // the command's fields are applied to it.
        Ab98UserModel model = userModelFactory.loadById(command.getAb98UserId());
        model.loadUpdateCommand(command);
        model.updateById();
    }

    public void deleteUser(BulkOperationCommand<Long> command)
    {
        // Ids are processed in list order, and each record is loaded before it is deleted.
        for (Long id : command.getIds()) {
            Ab98UserModel model = userModelFactory.loadById(id);
            model.deleteById();
        }
    }

    public Ab98UserEntity getByAb98UserId(Long ab98UserId) {
        return userService.getById(ab98UserId);
    }

    public Ab98UserEntity getByUserId(String userId) {
        return userService.getByUserid(userId);
    }

    public Ab98UserEntity getByOpenid(String openid) {
        return userService.getByOpenid(openid);
    }

    public Ab98UserDetailDTO getAb98UserDetail(Long ab98UserId) {
        Ab98UserEntity ab98UserEntity = userService.getById(ab98UserId);
        return new Ab98UserDetailDTO(ab98UserEntity);
    }

    /**
     * 保存Ab98用户信息
     */
    public Long saveAb98User(String openid, Ab98ApiUtil.LoginData loginData) {
        // Without login data or with a blank ID card number nothing is saved and null is returned.
        // For example, an ID card number of "  " counts as blank.
        if (loginData == null || StringUtils.isBlank(loginData.getIdnum()))
        {
            return null;
        }

        Ab98UserEntity ab98UserEntity = this.userService.getByIdnum(loginData.getIdnum());
        // A stored user counts as the same person only when both the ID card number and the name
        // match. StringUtils.equals treats two null names as equal. If the ID card number is found
        // but the name differs, the add branch runs and inserts a new record.
        if (ab98UserEntity != null && StringUtils.equals(loginData.getName(), ab98UserEntity.getName()))
        {
            // Only profile fields are refreshed here. The name, openid and userid of the stored
            // record are not set on the command.
            UpdateAb98UserCommand command = new UpdateAb98UserCommand();
            command.setAb98UserId(ab98UserEntity.getAb98UserId());
            command.setTel(loginData.getTel());
            command.setSex(loginData.getSex());
            command.setIdnum(loginData.getIdnum());
            command.setIdcardFront(loginData.getIdcard_front());
            command.setIdcardBack(loginData.getIdcard_back());
            command.setFaceImg(loginData.getFace_img());
            command.setAddress(loginData.getAddress());
            command.setRegistered(loginData.isRegistered());
            updateUser(command);
            return ab98UserEntity.getAb98UserId();
        }
        else
        {
            /**
             * need add new record
             */
            AddAb98UserCommand command = new AddAb98UserCommand();
            command.setOpenid(openid);
            command.setUserid(loginData.getUserid());
            command.setName(loginData.getName());
            command.setTel(loginData.getTel());
            command.setSex(loginData.getSex());
            command.setIdnum(loginData.getIdnum());
            command.setIdcardFront(loginData.getIdcard_front());
            command.setIdcardBack(loginData.getIdcard_back());
            command.setFaceImg(loginData.getFace_img());
            command.setAddress(loginData.getAddress());
            command.setRegistered(loginData.isRegistered());
            command.initBaseEntity();
            Ab98UserModel model = userModelFactory.create();
            model.loadAddCommand(command);
            model.insert();
            // The returned id is the one held by the model after the insert.
            return model.getAb98UserId();
        }
    }

    /**
     * 保存Ab98用户信息，从SSO登录信息获取
     */
    public Long saveAb98UserByToken(String openid, SsoLoginUserinfo loginUserinfo) {
        // This follows the same match-or-create rule as saveAb98User, but the fields are read from
        // SSO user info. Registered is always true on this path.
        if (loginUserinfo == null || StringUtils.isBlank(loginUserinfo.getIdCardNo()))
        {
            return null;
        }

        Ab98UserEntity ab98UserEntity = this.userService.getByIdnum(loginUserinfo.getIdCardNo());
        if (ab98UserEntity != null && StringUtils.equals(loginUserinfo.getName(), ab98UserEntity.getName()))
        {
            UpdateAb98UserCommand command = new UpdateAb98UserCommand();
            command.setAb98UserId(ab98UserEntity.getAb98UserId());
            command.setTel(loginUserinfo.getPhone());
            command.setSex(loginUserinfo.getSex());
            command.setIdnum(loginUserinfo.getIdCardNo());
            command.setIdcardFront(loginUserinfo.getIdCardFront());
            command.setIdcardBack(loginUserinfo.getIdCardBack());
            command.setFaceImg(loginUserinfo.getFace());
            command.setAddress(loginUserinfo.getAddress());
            command.setRegistered(true);
            updateUser(command);
            return ab98UserEntity.getAb98UserId();
        }
        else
        {
            /**
             * need add new record
             */
            AddAb98UserCommand command = new AddAb98UserCommand();
            command.setOpenid(openid);
            // The SSO id is turned into a string for userid. For example, an id of 42 becomes
            // "42".
            command.setUserid(String.valueOf(loginUserinfo.getId()));
            command.setName(loginUserinfo.getName());
            command.setTel(loginUserinfo.getPhone());
            command.setSex(loginUserinfo.getSex());
            command.setIdnum(loginUserinfo.getIdCardNo());
            command.setIdcardFront(loginUserinfo.getIdCardFront());
            command.setIdcardBack(loginUserinfo.getIdCardBack());
            command.setFaceImg(loginUserinfo.getFace());
            command.setAddress(loginUserinfo.getAddress());
            command.setRegistered(true);
            command.initBaseEntity();
            Ab98UserModel model = userModelFactory.create();
            model.loadAddCommand(command);
            model.insert();
            return model.getAb98UserId();
        }
    }

    public Ab98UserEntity bindQyUser(BindQyUserCommand bindQyUserCommand ) {

        // The enterprise WeChat user must exist before any Ab98 lookup or write takes place.
        QyUserEntity qyUser = qyUserService.getById(bindQyUserCommand.getQyUserId());
        if(qyUser == null)
        {
            throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "企业微信用户不存在");
        }

        Ab98UserEntity ab98UserEntity = this.userService.getByIdnum(bindQyUserCommand.getIdNum());
        // A local match on ID card number and name links the users directly, with no remote call.
        if (ab98UserEntity != null && StringUtils.equals(ab98UserEntity.getName(), bindQyUserCommand.getName())) {

            saveQyUserInfoByAb98(qyUser, ab98UserEntity);

            return ab98UserEntity;
        }
        else
        {
            // With no local match, the user is pulled from the remote API by ID card number. A
            // null result or a real name that differs from the command's name ends the bind with
            // an error, before anything is stored.
            Ab98UserDto ab98UserDto = Ab98ApiUtil.pullUserInfoByIdnum("YOUR_APP_ID", "YOUR_APP_SECRET", bindQyUserCommand.getIdNum());
            if (ab98UserDto == null)
            {
                throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "Ab98用户不存在");
            }
            else
            {
                if (!StringUtils.equals(ab98UserDto.getRealName(), bindQyUserCommand.getName()))
                {
                    throw new ApiException(ErrorCode.Internal.INTERNAL_ERROR, "姓名不匹配");
                }
                else
                {
                    AddAb98UserCommand addAb98UserCommand = getAddAb98UserCommand(ab98UserDto);

                    Ab98UserModel model = userModelFactory.create();
                    model.loadAddCommand(addAb98UserCommand);
                    model.insert();

                    // The row is re-read after the insert, so the Ab98 user that is linked and
                    // returned is the stored record rather than the in-memory model.
                    ab98UserEntity = model.selectById();
                    saveQyUserInfoByAb98(qyUser, ab98UserEntity);
                    return ab98UserEntity;
                }
            }
        }

    }

    @NotNull
    private static AddAb98UserCommand getAddAb98UserCommand(Ab98UserDto ab98UserDto) {
        AddAb98UserCommand addAb98UserCommand = new AddAb98UserCommand();
        addAb98UserCommand.setOpenid(ab98UserDto.getOpenid());
        addAb98UserCommand.setUserid(ab98UserDto.getSsoUid());
        addAb98UserCommand.setName(ab98UserDto.getRealName());
        addAb98UserCommand.setTel(ab98UserDto.getPhone());
        addAb98UserCommand.setSex(ab98UserDto.getSex());
        addAb98UserCommand.setIdnum(ab98UserDto.getIdCardNo());
        addAb98UserCommand.setIdcardFront(ab98UserDto.getIdCardFront());
        addAb98UserCommand.setIdcardBack(ab98UserDto.getIdCardBack());
        addAb98UserCommand.setFaceImg(ab98UserDto.getFacePicture());
        addAb98UserCommand.setAddress(ab98UserDto.getAddress());
        addAb98UserCommand.setRegistered(true);
        addAb98UserCommand.initBaseEntity();
        return addAb98UserCommand;
    }

    public void saveQyUserInfoByAb98(QyUserEntity qyUser, Ab98UserEntity ab98UserEntity) {
        // The link to a system user is looked up before any update. The system user is changed
        // only when both the link and the user exist.
        SysUserQyUserEntity sysUserQyUser = sysUserQyUserService.getByQyUserId(qyUser.getId());
        SysUserEntity sysUser = null;
        if (sysUserQyUser != null) {
            sysUser = sysUserService.getById(sysUserQyUser.getSysUserId());
        }

        // The enterprise WeChat user always receives the Ab98 user id, face image, sex and phone
        // number.
        qyUser.setAb98UserId(ab98UserEntity.getAb98UserId());
        qyUser.setAvatar(ab98UserEntity.getFaceImg());
        qyUser.setGender(ab98UserEntity.getSex());
        qyUser.setMobile(ab98UserEntity.getTel());
        qyUser.updateById();
        if (sysUser != null) {
            sysUser.setAvatar(ab98UserEntity.getFaceImg());
            // Any sex text containing "女" maps to 0 and everything else maps to 1. For example,
            // "女" gives 0, while "男" or a null value gives 1.
            sysUser.setSex(StringUtils.contains(ab98UserEntity.getSex(), "女") ? 0 : 1);
            sysUser.setPhoneNumber(ab98UserEntity.getTel());
            sysUser.updateById();
        }
    }

}
