package com.norsatia.summarynote.helper;

/**
 * 数据请求结果
 */
public enum DataReqStatus {
  /**
   * 请求中
   */
  REQUESTING,
  /**
   * 请求成功
   */
  REQUEST_SUCCESS,
  /**
   * 请求失败
   */
  REQUEST_FAIL,
  /**
   * token无效
   */
  TOKEN_INVALID,
  /**
   * 用户未登陆
   */
  USER_NO_LOGIN,
}
