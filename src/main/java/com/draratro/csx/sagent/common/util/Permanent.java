package com.draratro.csx.sagent.common.util;

/**
 * Commonコンポーネント上のManagerなどの情報を保持し続けるクラスのためのインタフェースクラス.
 * 
 */
public interface Permanent {
}
