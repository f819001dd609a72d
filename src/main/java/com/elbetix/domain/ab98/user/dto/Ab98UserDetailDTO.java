/*
 * Builds the detail view of a user entity with the same thirteen fields and constructor logic as
 * the list DTO, but extends BaseEntity. Because of that base class, equality and hashing also
 * depend on inherited state. The constructor copies same-named properties, derives the registered
 * label and masks the ID number, and the getters then feed export and display. equals first defers
 * to the base class and then compares every local field through the getters, while hashCode starts
 * from the base hash, keeping the pair consistent as long as the base pair is.
 */
package com.elbetix.domain.ab98.user.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.common.annotation.ExcelColumn;
import com.elbetix.common.annotation.ExcelSheet;
import com.elbetix.common.core.base.BaseEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;

/**
 * 汇邦用户详情
 */
@ExcelSheet(name = "汇邦云用户详情")
public class Ab98UserDetailDTO extends BaseEntity<Ab98UserDetailDTO> {

    /**
     * Key of the source entity, set by the property copy; it is compared first among the local
     * fields in equals and mixed first into hashCode.
     */
    @ExcelColumn(name = "主键ID")
    private Long ab98UserId;

    @ExcelColumn(name = "openid")
    private String openid;

    @ExcelColumn(name = "用户唯一ID")
    private String userid;

    @ExcelColumn(name = "真实姓名")
    private String name;

    @ExcelColumn(name = "手机号码")
    private String tel;

    /**
     * Contains the masked form after construction; values shorter than 10 characters stay as
     * copied.
     */
    @ExcelColumn(name = "身份证号码")
    private String idnum;

    @ExcelColumn(name = "性别")
    private String sex;

    @ExcelColumn(name = "人脸照片地址")
    private String faceImg;

    @ExcelColumn(name = "身份证正面地址")
    private String idcardFront;

    @ExcelColumn(name = "身份证背面地址")
    private String idcardBack;

    @ExcelColumn(name = "身份证登记地址")
    private String address;

    /**
     * Integer balance in fen, the unit given by the column title; it is copied as is, with no
     * conversion.
     */
    @ExcelColumn(name = "用户余额（单位：分）")
    private Integer ab98Balance;

    /**
     * Derived rather than copied, so it remains null when the constructor gets a null entity.
     */
    @ExcelColumn(name = "注册状态")
    private String registeredStatus;

    /**
     * Populates the DTO from an entity; a null entity leaves every local field null.
     */
    public Ab98UserDetailDTO(Ab98UserEntity ab98User) {
        if (ab98User != null) {
            // Copies each same-named property onto this object, including setters inherited from
            // BaseEntity when a name matches. It must precede the label and masking steps, which
            // work on the copied values.
            BeanUtil.copyProperties(ab98User, this);
            // Turns the entity's registered flag into the registered or unregistered label,
            // replacing whatever the copy left in this field.
            registeredStatus = ab98User.getRegistered() ? "已注册" : "未注册";
            // Requiring at least 10 characters guarantees that the six-character prefix and
            // four-character suffix both exist.
            if (this.idnum != null && this.idnum.length() >= 10) {
                // Replaces the middle with eight asterisks, so the result is always 6+8+4=18
                // characters; for example 1234567890 becomes 123456********7890.
                this.idnum = this.idnum.substring(0, 6) + "********" + this.idnum.substring(idnum.length() - 4);
            }
        }
    }

    /**
     * Two objects are equal only if the base class agrees and all thirteen local fields match
     * null-safely. Comparison uses the masked ID number, so different ID numbers with the same
     * first six and last four characters match on that field.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Ab98UserDetailDTO)) return false;
        final Ab98UserDetailDTO other = (Ab98UserDetailDTO) o;
        // Lets the other side veto, so subclasses that narrow canEqual keep the relation
        // symmetric.
        if (!other.canEqual(this)) return false;
        // Inherited state is checked before any local field, so objects that differ only in
        // base-class fields are never equal.
        if (!super.equals(o)) return false;
        final Object this$ab98UserId = this.getAb98UserId();
        final Object other$ab98UserId = other.getAb98UserId();
        if (this$ab98UserId == null ? other$ab98UserId != null : !this$ab98UserId.equals(other$ab98UserId))
            return false;
        final Object this$ab98Balance = this.getAb98Balance();
        final Object other$ab98Balance = other.getAb98Balance();
        if (this$ab98Balance == null ? other$ab98Balance != null : !this$ab98Balance.equals(other$ab98Balance))
            return false;
        final Object this$openid = this.getOpenid();
        final Object other$openid = other.getOpenid();
        if (this$openid == null ? other$openid != null : !this$openid.equals(other$openid)) return false;
        final Object this$userid = this.getUserid();
        final Object other$userid = other.getUserid();
        if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$tel = this.getTel();
        final Object other$tel = other.getTel();
        if (this$tel == null ? other$tel != null : !this$tel.equals(other$tel)) return false;
        final Object this$idnum = this.getIdnum();
        final Object other$idnum = other.getIdnum();
        if (this$idnum == null ? other$idnum != null : !this$idnum.equals(other$idnum)) return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$faceImg = this.getFaceImg();
        final Object other$faceImg = other.getFaceImg();
        if (this$faceImg == null ? other$faceImg != null : !this$faceImg.equals(other$faceImg)) return false;
        final Object this$idcardFront = this.getIdcardFront();
        final Object other$idcardFront = other.getIdcardFront();
        if (this$idcardFront == null ? other$idcardFront != null : !this$idcardFront.equals(other$idcardFront))
            return false;
        final Object this$idcardBack = this.getIdcardBack();
        final Object other$idcardBack = other.getIdcardBack();
        if (this$idcardBack == null ? other$idcardBack != null : !this$idcardBack.equals(other$idcardBack))
            return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$registeredStatus = this.getRegisteredStatus();
        final Object other$registeredStatus = other.getRegisteredStatus();
        if (this$registeredStatus == null ? other$registeredStatus != null : !this$registeredStatus.equals(other$registeredStatus))
            return false;
        return true;
    }

    /**
     * Equality hook; overriding it in a subclass stops plain instances from comparing equal to
     * that subclass.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Ab98UserDetailDTO;
    }

    /**
     * Uses the same fields as equals, plus the base hash, so equal objects always produce equal
     * codes.
     */
    public int hashCode() {
        final int PRIME = 59;
        // Seeds with the base-class hash instead of 1. If that seed were 0 and every local field
        // null, the first two steps would give 0*59+43=43, then 43*59+43=2580.
        int result = super.hashCode();
        final Object $ab98UserId = this.getAb98UserId();
        // Each field contributes its own hash, or 43 for null, after the running total is
        // multiplied by 59; int overflow wraps without error.
        result = result * PRIME + ($ab98UserId == null ? 43 : $ab98UserId.hashCode());
        final Object $ab98Balance = this.getAb98Balance();
        result = result * PRIME + ($ab98Balance == null ? 43 : $ab98Balance.hashCode());
        final Object $openid = this.getOpenid();
        result = result * PRIME + ($openid == null ? 43 : $openid.hashCode());
        final Object $userid = this.getUserid();
        result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $tel = this.getTel();
        result = result * PRIME + ($tel == null ? 43 : $tel.hashCode());
        final Object $idnum = this.getIdnum();
        result = result * PRIME + ($idnum == null ? 43 : $idnum.hashCode());
        final Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $faceImg = this.getFaceImg();
        result = result * PRIME + ($faceImg == null ? 43 : $faceImg.hashCode());
        final Object $idcardFront = this.getIdcardFront();
        result = result * PRIME + ($idcardFront == null ? 43 : $idcardFront.hashCode());
        final Object $idcardBack = this.getIdcardBack();
        result = result * PRIME + ($idcardBack == null ? 43 : $idcardBack.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $registeredStatus = this.getRegisteredStatus();
        result = result * PRIME + ($registeredStatus == null ? 43 : $registeredStatus.hashCode());
        return result;
    }

    public Long getAb98UserId() {
        return this.ab98UserId;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getName() {
        return this.name;
    }

    public String getTel() {
        return this.tel;
    }

    public String getIdnum() {
        return this.idnum;
    }

    public String getSex() {
        return this.sex;
    }

    public String getFaceImg() {
        return this.faceImg;
    }

    public String getIdcardFront() {
        return this.idcardFront;
    }

    public String getIdcardBack() {
        return this.idcardBack;
    }

    public String getAddress() {
        return this.address;
    }

    public Integer getAb98Balance() {
        return this.ab98Balance;
    }

    public String getRegisteredStatus() {
        return this.registeredStatus;
    }

    public void setAb98UserId(Long ab98UserId) {
        this.ab98UserId = ab98UserId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Stores the argument unmasked, because masking is applied only in the constructor.
     */
    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAb98Balance(Integer ab98Balance) {
        this.ab98Balance = ab98Balance;
    }

    /**
     * Replaces the constructor-derived label with any string, without checking it against the
     * entity flag.
     */
    public void setRegisteredStatus(String registeredStatus) {
        this.registeredStatus = registeredStatus;
    }

    /**
     * Lists only the thirteen local fields, read through the getters, so the output shows the
     * masked ID number and omits inherited state.
     */
    public String toString() {
        return "Ab98UserDetailDTO(ab98UserId=" + this.getAb98UserId() + ", openid=" + this.getOpenid() + ", userid=" + this.getUserid() + ", name=" + this.getName() + ", tel=" + this.getTel() + ", idnum=" + this.getIdnum() + ", sex=" + this.getSex() + ", faceImg=" + this.getFaceImg() + ", idcardFront=" + this.getIdcardFront() + ", idcardBack=" + this.getIdcardBack() + ", address=" + this.getAddress() + ", ab98Balance=" + this.getAb98Balance() + ", registeredStatus=" + this.getRegisteredStatus() + ")";
    }
}
