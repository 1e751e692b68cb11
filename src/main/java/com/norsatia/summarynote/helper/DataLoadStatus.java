package com.norsatia.summarynote.helper;

/**
 * Every IDLE_ value means loading has ended: with data, empty, failed or timed out.
 */
public enum DataLoadStatus {
  /**
   * 加载数据中
   */
  LOADING,
  /**
   * 数据加载成功，且数据为空
   */
  IDLE_EMPTY,
  /**
   * 数据加载成功，且数据不为空
   */
  IDLE_NOT_EMPTY,
  /**
   * 加载失败
   */
  IDLE_FAIL,
  /**
   * 加载超时
   */
  IDLE_TIME_OUT,
  /**
   * token失效
   */
  TOKEN_INVALID,
}
