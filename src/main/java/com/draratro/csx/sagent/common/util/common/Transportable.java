package com.draratro.csx.sagent.common.util.common;

/**
 * リクエストと共に送信することが可能な情報にはこのインターフェースを実装する必要があります.
 */
public interface Transportable {
}
