/*
 * Integration tests drive Ab98UserApplicationService against the database, using the inherited
 * jdbc template and the row and bulk helpers, with STAND_IN.ab98Users supplying the platform's
 * user records keyed by id number. They cover add, list by tag, lookup, partial update and soft
 * delete with id-number masking. They also cover the two upsert paths from login data,
 * saveAb98User and saveAb98UserByToken, which match on id number plus name. Last comes bindQyUser,
 * which links a qy_user row to an ab98 user and copies profile fields onto that row and onto its
 * linked sys_user.
 */
package com.elbetix.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.elbetix.IntegrationTest;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.ab98.api.Ab98ApiUtil;
import com.elbetix.domain.ab98.api.SsoLoginUserinfo;
import com.elbetix.domain.ab98.user.Ab98UserApplicationService;
import com.elbetix.domain.ab98.user.command.AddAb98UserCommand;
import com.elbetix.domain.ab98.user.command.BindQyUserCommand;
import com.elbetix.domain.ab98.user.command.UpdateAb98UserCommand;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.dto.Ab98UserDTO;
import com.elbetix.domain.ab98.user.query.SearchAb98UserQuery;

import cn.hutool.json.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class Ab98UserTest extends IntegrationTest {

    private static final String IDNUM = "110101199001011234";

    @Autowired
    private Ab98UserApplicationService service;

    /**
     * Emptying the platform map before each test keeps entries from one test out of the next. The
     * refusal test depends on an empty map, where the platform knows nobody, to get "用户不存在".
     */
    @BeforeEach
    void clearPlatform() {
        STAND_IN.ab98Users.clear();
    }

    /**
     * Sets userid to "u-" plus the openid, so "o2" becomes "u-o2" for the getByUserId lookup
     * below. It reads the generated id back through getByOpenid, so each openid must be unique
     * within a test.
     */
    private Long addUser(String openid, String name, String idnum, Boolean registered) {
        AddAb98UserCommand command = new AddAb98UserCommand();
        command.setOpenid(openid);
        command.setUserid("u-" + openid);
        command.setName(name);
        command.setIdnum(idnum);
        command.setRegistered(registered);
        service.addUser(command);
        return service.getByOpenid(openid).getAb98UserId();
    }

    @Test
    void addListByTagLookUpUpdateAndDelete() {
        Long tagged = addUser("o1", "张三", IDNUM, true);
        Long untagged = addUser("o2", "李四", "12345", false);
        // The first user gets a live 'vip' tag and the second gets one marked deleted = 1, so the
        // tag filter must skip soft-deleted tag rows; that is why the total below is 1.
        jdbc.update("INSERT INTO ab98_user_tag (ab98_user_id, tag_name) VALUES (?, 'vip')", tagged);
        jdbc.update("INSERT INTO ab98_user_tag (ab98_user_id, tag_name, deleted) VALUES (?, 'vip', 1)", untagged);

        SearchAb98UserQuery<Ab98UserEntity> query = new SearchAb98UserQuery<>();
        query.setTagName("vip");
        PageDTO<Ab98UserDTO> page = service.getUserList(query);
        assertThat(page.getTotal()).isEqualTo(1);
        assertThat(page.getRows()).singleElement().satisfies(dto -> {
            assertThat(dto.getAb98UserId()).isEqualTo(tagged);
            // The 18-character IDNUM comes back with its first six and last four characters kept
            // and eight asterisks between them. The short "12345" below is returned unmasked.
            assertThat(dto.getIdnum()).isEqualTo("110101********1234");
            // registered true maps to "已注册" and false to "未注册", as checked on the other user
            // below.
            assertThat(dto.getRegisteredStatus()).isEqualTo("已注册");
        });
        List<Ab98UserDTO> all = service.getUserList(new SearchAb98UserQuery<>()).getRows();
        // With no filter both users return, and the later-added o2 comes first.
        assertThat(all).extracting(Ab98UserDTO::getIdnum).containsExactly("12345", "110101********1234");
        assertThat(all.get(0).getRegisteredStatus()).isEqualTo("未注册");

        assertThat(service.getByAb98UserId(tagged).getName()).isEqualTo("张三");
        assertThat(service.getByUserId("u-o2").getAb98UserId()).isEqualTo(untagged);
        // The detail view applies the same masking and registration label as the list.
        assertThat(service.getAb98UserDetail(tagged)).extracting("idnum", "registeredStatus")
            .containsExactly("110101********1234", "已注册");

        UpdateAb98UserCommand update = new UpdateAb98UserCommand();
        update.setAb98UserId(tagged);
        update.setTel("13800000000");
        // Only tel is set on the command, and the row check shows name unchanged, so null fields
        // leave their columns as they were.
        service.updateUser(update);
        assertThat(row("ab98_user", "ab98_user_id", tagged)).containsEntry("tel", "13800000000").containsEntry("name", "张三");

        // Deletion is soft: the row stays with deleted = true but no longer resolves by id, and
        // updating it raises ApiException.
        service.deleteUser(bulk(tagged));
        assertThat(row("ab98_user", "ab98_user_id", tagged)).containsEntry("deleted", true);
        assertThat(service.getByAb98UserId(tagged)).isNull();
        assertThatThrownBy(() -> service.updateUser(update)).isInstanceOf(ApiException.class);
    }

    @Test
    void saveAb98UserUpdatesOnIdnumAndNameElseInserts() {
        Ab98ApiUtil.LoginData login = new Ab98ApiUtil.LoginData();
        // An id number of a single space counts as blank: the call returns null and writes no row.
        login.setIdnum(" ");
        assertThat(service.saveAb98User("o1", login)).isNull();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ab98_user", Integer.class)).isZero();

        login.setIdnum(IDNUM);
        login.setName("张三");
        login.setUserid("sso-1");
        login.setTel("111");
        login.setFace_img("face1");
        login.setRegistered(true);
        // The first save inserts a row, storing the openid argument and copying userid, face_img
        // and registered from the login data.
        Long id = service.saveAb98User("o1", login);
        assertThat(row("ab98_user", "ab98_user_id", id)).containsEntry("openid", "o1").containsEntry("userid", "sso-1")
            .containsEntry("face_img", "face1").containsEntry("registered", true);

        login.setTel("222");
        login.setFace_img("face2");
        // Same id number and name under a new openid return the existing id. tel and face_img are
        // refreshed, but the stored openid stays "o1".
        assertThat(service.saveAb98User("o2", login)).isEqualTo(id);
        assertThat(row("ab98_user", "ab98_user_id", id)).containsEntry("tel", "222").containsEntry("face_img", "face2")
            .containsEntry("openid", "o1").containsEntry("name", "张三");

        // Changing only the name breaks the match, so a second row is inserted with the same id
        // number, giving a count of 2.
        login.setName("张四");
        Long other = service.saveAb98User("o3", login);
        assertThat(other).isNotEqualTo(id);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ab98_user WHERE idnum = ?", Integer.class, IDNUM)).isEqualTo(2);
    }

    @Test
    void saveAb98UserByTokenSameRulesAndRegistered() {
        SsoLoginUserinfo info = new SsoLoginUserinfo();
        // With no id card number set, nothing is saved and null comes back.
        assertThat(service.saveAb98UserByToken("o1", info)).isNull();

        info.setId(77L);
        info.setIdCardNo(IDNUM);
        info.setName("张三");
        info.setPhone("111");
        info.setFace("face1");
        // The numeric id 77 is stored as userid "77", phone goes to tel and face to face_img.
        // registered ends up true even though the test sets no registered value.
        Long id = service.saveAb98UserByToken("o1", info);
        assertThat(row("ab98_user", "ab98_user_id", id)).containsEntry("userid", "77").containsEntry("tel", "111")
            .containsEntry("face_img", "face1").containsEntry("registered", true);

        info.setPhone("222");
        // The same id-number-plus-name match applies here: tel is refreshed while the first openid
        // is kept.
        assertThat(service.saveAb98UserByToken("o2", info)).isEqualTo(id);
        assertThat(row("ab98_user", "ab98_user_id", id)).containsEntry("tel", "222").containsEntry("openid", "o1");
    }

    /**
     * queryForObject expects exactly one matching row, so each test calls this at most once.
     */
    private Long qyUser() {
        jdbc.update("INSERT INTO qy_user (corpid, userid, `name`) VALUES ('corp', 'zhang', '张三')");
        return jdbc.queryForObject("SELECT id FROM qy_user WHERE userid = 'zhang'", Long.class);
    }

    /**
     * Every bind uses IDNUM; only the name varies, which decides whether a record matches.
     */
    private BindQyUserCommand bind(Long qyUserId, String name) {
        BindQyUserCommand command = new BindQyUserCommand();
        command.setQyUserId(qyUserId);
        command.setIdNum(IDNUM);
        command.setName(name);
        return command;
    }

    @Test
    void bindQyUserReusesALocalMatchAndCopiesOntoTheLinkedSystemUser() {
        Long qyUserId = qyUser();
        // The linked sys_user starts with different values (avatar 'old', sex 1, phone '000') so
        // the copy below is visible.
        jdbc.update("INSERT INTO sys_user (avatar, sex, phone_number) VALUES ('old', 1, '000')");
        Long sysUserId = jdbc.queryForObject("SELECT user_id FROM sys_user", Long.class);
        jdbc.update("INSERT INTO sys_user_qy_user (sys_user_id, qy_user_id) VALUES (?, ?)", sysUserId, qyUserId);
        // A local ab98 user with the same name and id number is what bindQyUser should reuse.
        jdbc.update("INSERT INTO ab98_user (name, idnum, sex, face_img, tel) VALUES ('张三', ?, '女', 'face', '139')", IDNUM);
        Long ab98UserId = jdbc.queryForObject("SELECT ab98_user_id FROM ab98_user", Long.class);

        // The platform map is empty here, so the returned id can only come from the existing local
        // row.
        assertThat(service.bindQyUser(bind(qyUserId, "张三")).getAb98UserId()).isEqualTo(ab98UserId);

        // Copying maps face_img to avatar, sex to gender and tel to mobile on the qy_user row,
        // besides setting its ab98_user_id.
        assertThat(row("qy_user", "id", qyUserId)).containsEntry("ab98_user_id", ab98UserId)
            .containsEntry("avatar", "face").containsEntry("gender", "女").containsEntry("mobile", "139");
        // On sys_user, sex '女' becomes 0 (it was 1), avatar becomes "face" and phone_number "139".
        assertThat(row("sys_user", "user_id", sysUserId)).containsEntry("avatar", "face").containsEntry("sex", 0)
            .containsEntry("phone_number", "139");
    }

    @Test
    void bindQyUserPullsAnUnknownUserFromThePlatform() {
        Long qyUserId = qyUser();
        // This local row shares the id number but not the name, so it must not match, which forces
        // the platform path.
        jdbc.update("INSERT INTO ab98_user (name, idnum) VALUES ('别人', ?)", IDNUM);
        // The platform record uses its own keys: ssoUid, realName, phone, facePicture and
        // idCardNo.
        STAND_IN.ab98Users.put(IDNUM, new JSONObject().set("openid", "op").set("ssoUid", "sso-9").set("realName", "张三")
            .set("phone", "138").set("sex", "男").set("idCardNo", IDNUM).set("facePicture", "pic").set("address", "北京"));

        Ab98UserEntity bound = service.bindQyUser(bind(qyUserId, "张三"));

        // A new row is created from the platform data, with ssoUid stored as userid, facePicture
        // as face_img and registered set to true.
        assertThat(row("ab98_user", "ab98_user_id", bound.getAb98UserId())).containsEntry("userid", "sso-9")
            .containsEntry("openid", "op").containsEntry("face_img", "pic")
            .containsEntry("registered", true);
        // The qy_user copy takes its values from the platform record: pic, 男 and 138.
        assertThat(row("qy_user", "id", qyUserId)).containsEntry("ab98_user_id", bound.getAb98UserId())
            .containsEntry("avatar", "pic").containsEntry("gender", "男").containsEntry("mobile", "138");
    }

    @Test
    void bindQyUserRefusesMissingUsersAndAnotherName() {
        // An unknown qy_user id fails first with "企业微信用户不存在", before any ab98 lookup.
        assertThatThrownBy(() -> service.bindQyUser(bind(999L, "张三"))).isInstanceOf(ApiException.class)
            .hasMessageContaining("企业微信用户不存在");
        Long qyUserId = qyUser();
        // An existing qy_user with no local or platform match for the id number fails with
        // "用户不存在".
        assertThatThrownBy(() -> service.bindQyUser(bind(qyUserId, "张三"))).isInstanceOf(ApiException.class)
            .hasMessageContaining("用户不存在");
        // The platform knows the id number under 张三, so asking to bind it as 李四 fails with
        // "姓名不匹配".
        STAND_IN.ab98Users.put(IDNUM, new JSONObject().set("realName", "张三").set("idCardNo", IDNUM));
        assertThatThrownBy(() -> service.bindQyUser(bind(qyUserId, "李四"))).isInstanceOf(ApiException.class)
            .hasMessageContaining("姓名不匹配");
        // None of the failures leaves a trace: no ab98 row is written and the qy_user link stays
        // null.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ab98_user", Integer.class)).isZero();
        assertThat(row("qy_user", "id", qyUserId)).containsEntry("ab98_user_id", null);
    }
}
