package com.elrovio.unicamera.edit.entity;

import java.io.Serializable;

/**
 * 实体父类
 *
 */

public interface Entity extends Serializable{
}
