CREATE TABLE IF NOT EXISTS shop (
    shop_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    shop_name VARCHAR(255),
    corpid VARCHAR(255),
    belong_type INT,
    mode INT,
    balance_enable INT,
    cover_img VARCHAR(255),
    enable VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smart_cabinet (
    cabinet_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cabinet_name VARCHAR(255),
    cabinet_type INT,
    main_cabinet BIGINT,
    lock_control_no INT,
    location INT,
    template_no VARCHAR(255),
    mqtt_server_id BIGINT,
    shop_id BIGINT,
    belong_type INT,
    mode INT,
    balance_enable INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cabinet_mainboard (
    mainboard_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cabinet_id BIGINT,
    lock_control_no INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cabinet_cell (
    cell_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cabinet_id BIGINT,
    mainboard_id BIGINT,
    cell_no INT,
    pin_no INT,
    stock INT,
    cell_price DECIMAL(15,2),
    is_rented INT DEFAULT 0,
    cell_type INT,
    usage_status INT,
    available_status INT,
    goods_id BIGINT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cabinet_cell_operation (
    operation_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cell_id BIGINT,
    goods_id BIGINT,
    goods_name VARCHAR(255),
    status INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mqtt_server (
    mqtt_server_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    server_url VARCHAR(255),
    username VARCHAR(255),
    password VARCHAR(255),
    topic_filter VARCHAR(255),
    publish_topic VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS shop_goods (
    goods_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    goods_name VARCHAR(255),
    category_id BIGINT,
    external_goods_id BIGINT,
    corpid VARCHAR(255),
    belong_type INT,
    price DECIMAL(15,2),
    stock INT,
    status INT,
    auto_approval INT DEFAULT 0,
    cover_img VARCHAR(255),
    remark TEXT,
    usage_instruction TEXT,
    monthly_purchase_limit INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS shop_order (
    order_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    ucid VARCHAR(255),
    openid VARCHAR(255),
    userid VARCHAR(255),
    name VARCHAR(255),
    mobile VARCHAR(255),
    corpid VARCHAR(255),
    trade_id VARCHAR(255),
    biz_order_id VARCHAR(255),
    total_amount DECIMAL(15,2),
    status INT,
    mode INT,
    pay_status INT DEFAULT 1,
    is_deduct_stock INT,
    payment_method VARCHAR(255),
    pay_time DATETIME,
    is_internal INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS shop_order_goods (
    order_goods_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    goods_id BIGINT,
    cell_id BIGINT,
    approval_id BIGINT,
    corpid VARCHAR(255),
    goods_name VARCHAR(255),
    cover_img VARCHAR(255),
    quantity INT,
    price DECIMAL(15,2),
    total_amount DECIMAL(15,2),
    status INT DEFAULT 1,
    mode INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS payment_operation_log (
    log_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    operation_type VARCHAR(255),
    params TEXT,
    status INT,
    remark TEXT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS return_approval (
    approval_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    goods_id BIGINT,
    order_goods_id BIGINT,
    external_goods_id BIGINT,
    external_approval_id BIGINT,
    code VARCHAR(255),
    code_check INT DEFAULT 0,
    corpid VARCHAR(255),
    apply_userid VARCHAR(255),
    apply_user_name VARCHAR(255),
    audit_userid VARCHAR(255),
    apply_quantity INT,
    approval_type INT,
    apply_remark TEXT,
    return_quantity INT,
    goods_price DECIMAL(15,2),
    return_amount DECIMAL(15,2),
    return_images TEXT,
    audit_images TEXT,
    return_remark TEXT,
    audit_remark TEXT,
    audit_name VARCHAR(255),
    status INT,
    approval_time DATETIME,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approval_goods (
    approval_goods_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    approval_id BIGINT,
    goods_name VARCHAR(255),
    goods_id BIGINT,
    external_goods_id BIGINT,
    corpid VARCHAR(255),
    belong_type INT,
    price DECIMAL(15,2),
    apply_quantity INT,
    approval_quantity INT,
    cover_img VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approval_goods_cell (
    approval_goods_cell_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    approval_id BIGINT,
    approval_goods_id BIGINT,
    shop_id BIGINT,
    shop_name VARCHAR(255),
    cabinet_id BIGINT,
    cabinet_name VARCHAR(255),
    cell_id BIGINT,
    cell_no INT,
    allocate_quantity INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS qy_access_token (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    appid VARCHAR(255),
    corpid VARCHAR(255),
    secret VARCHAR(255),
    access_token VARCHAR(1024),
    expires_in INT,
    gettoken_time DATETIME,
    auth_state VARCHAR(255),
    enable VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qy_auth (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    corpid VARCHAR(255),
    suiteId VARCHAR(255),
    auth_status VARCHAR(255),
    auth_time DATETIME,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qy_auth_corp_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    oper_id INT,
    corpid VARCHAR(255),
    corp_name VARCHAR(255),
    corp_type VARCHAR(255),
    corp_square_logo_url VARCHAR(255),
    corp_user_max VARCHAR(255),
    corp_full_name VARCHAR(255),
    subject_type VARCHAR(255),
    verified_end_time VARCHAR(255),
    corp_wxqrcode VARCHAR(255),
    corp_scale VARCHAR(255),
    corp_industry VARCHAR(255),
    corp_sub_industry VARCHAR(255),
    agentid VARCHAR(255),
    agentname VARCHAR(255),
    userid VARCHAR(255),
    open_userid VARCHAR(255),
    `name` VARCHAR(255),
    avatar VARCHAR(255),
    state VARCHAR(255),
    suiteId VARCHAR(255),
    AuthCode VARCHAR(255),
    permanent_code VARCHAR(255),
    auth_corp_info TEXT,
    auth_state VARCHAR(255),
    url VARCHAR(255),
    token VARCHAR(255),
    encodingAESKey VARCHAR(255),
    appid VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qy_message (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    send_time DATETIME,
    corpid VARCHAR(255),
    appid VARCHAR(255),
    touser TEXT,
    toparty VARCHAR(255),
    totag VARCHAR(255),
    msgtype VARCHAR(255),
    agentid VARCHAR(255),
    message TEXT,
    safe VARCHAR(255),
    operator VARCHAR(255),
    errcode VARCHAR(255),
    errmsg VARCHAR(255),
    recall_state VARCHAR(255),
    recall_time DATETIME,
    msgid VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qy_template (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    corpid VARCHAR(255),
    corp_name VARCHAR(255),
    suiteId VARCHAR(255),
    secret VARCHAR(255),
    url VARCHAR(255),
    token VARCHAR(255),
    encodingAESKey VARCHAR(255),
    expires_in INT,
    enable VARCHAR(255),
    gettoken_time DATETIME,
    log_state VARCHAR(255),
    appid VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qy_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    corpid VARCHAR(255),
    userid VARCHAR(255),
    `name` VARCHAR(255),
    mobile VARCHAR(255),
    gender VARCHAR(255),
    avatar VARCHAR(255),
    is_admin INT,
    ab98_user_id BIGINT,
    balance DECIMAL(15,2),
    use_balance DECIMAL(15,2),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_qy_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sys_user_id BIGINT,
    qy_user_id BIGINT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS ab98_user (
    ab98_user_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    openid VARCHAR(255),
    userid VARCHAR(255),
    name VARCHAR(255),
    tel VARCHAR(255),
    idnum VARCHAR(255),
    sex VARCHAR(255),
    face_img VARCHAR(255),
    idcard_front VARCHAR(255),
    idcard_back VARCHAR(255),
    address VARCHAR(255),
    registered TINYINT(1) DEFAULT 0,
    ab98_balance INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_balance_record (
    balance_record_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    ab98_user_id BIGINT,
    openid VARCHAR(255),
    transaction_type INT,
    use_record_id BIGINT,
    amount INT,
    status INT,
    trade_id VARCHAR(255),
    biz_order_id VARCHAR(255),
    remain_amount INT,
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ab98_user_tag (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    ab98_user_id BIGINT,
    tag_name VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
    user_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    avatar VARCHAR(255),
    sex INT,
    phone_number VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS shop_category (
    category_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    category_name VARCHAR(255),
    sort INT,
    description VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS wx_user_info (
    wx_user_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    openid VARCHAR(255),
    nick_name VARCHAR(255),
    avatar VARCHAR(255),
    tel VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    updater_id BIGINT,
    update_time DATETIME,
    deleted TINYINT(1) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
