package com.litesuits.orm.db.enums;

/**
 * Stand-in for LiteOrm's key assignment kinds (LiteOrm is not served here).
 */
public enum AssignType {
    AUTO_INCREMENT
}
