/*
 * Provides SLF4J loggers that each carry a tag and the logger name as a message prefix. The
 * constructor loads the configuration class by reflection, falling back to the default
 * configuration, and getLogger asks that configuration for the tag. Loggers are cached per name in
 * a concurrent map, so repeated calls return the same instance.
 */
package com.draratro.csx.sagent.client.logger;

import com.draratro.csx.sagent.client.logger.config.SAgentLoggerConfig;
import com.draratro.csx.sagent.client.logger.config.impl.SAgentLoggerConfigDefault;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class SAgentLoggerFactory implements ILoggerFactory {
    /** SAgentLoggerConfig 実装クラス名 */
    private static final String CONFIG_CLASS_NAME = "com.draratro.csx.sagent.client.logger.config.impl.SAgentLoggerConfigImpl";

    private final SAgentLoggerConfig config;

    /** プロジェクト内のクラスごとに異なるタグを表示させるため */
    private final ConcurrentMap<String, TaggedLogger> loggers = new ConcurrentHashMap<String, TaggedLogger>();

    public SAgentLoggerFactory() {
        config = loadConfig(CONFIG_CLASS_NAME);
    }

    /**
     * 設定クラスをロードする
     * ロードに失敗した場合や、実装クラスが存在しない場合はデフォルトの設定が利用される
     * return 設定クラスのインスタンス
     */
    private static SAgentLoggerConfig loadConfig(final String className) {
        try {
            ClassLoader loader = SAgentLoggerFactory.class.getClassLoader();
            // A RuntimeException matches none of the catches below, so it propagates out of the
            // constructor.
            if(loader == null){
                throw new RuntimeException();
            }

            Class<?> clazz = Class.forName(className, true, loader);
            Object obj = clazz.newInstance();

            // A class that loads but does not implement SAgentLoggerConfig falls through to the
            // default.
            if(obj instanceof SAgentLoggerConfig){
                return (SAgentLoggerConfig) obj;
            }
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return new SAgentLoggerConfigDefault();
    }

    @Override
    public Logger getLogger(final String name) {
        // The tag is computed on every call, but a cached logger keeps the tag it was created
        // with.
        String tag = config.getTag(name);
        TaggedLogger logger;

        // スレッド安全性を担保しつつ、可能な限り負荷を下げる
        logger = loggers.get(name);
        if (logger == null) {
            TaggedLogger newInstance = new TaggedLogger(tag, name);
            // If another thread stored a logger first, putIfAbsent returns that one and this
            // instance is dropped, so each name maps to one logger.
            logger = loggers.putIfAbsent(name, newInstance);
            if (logger == null) {
                logger = newInstance;
            }
        }
        return logger;
    }
}
