/*
 * Loads a component configuration from a UTF-8 text resource and exposes its parsed items as a
 * read-only list tagged with a configuration id. load reads every line and drops blank lines and
 * lines whose first non-blank character is #. It hands each remaining trimmed line to
 * ComponentConfigItem.parse. A read failure becomes an SAgentException with the resource-not-found
 * code, while a syntax error from parse passes through unchanged and stops the load.
 */
package com.draratro.csx.sagent.util.component_config;

import com.google.common.base.Preconditions;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import com.draratro.csx.sagent.fw.io.InputSource;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ComponentConfig
 *
 */
public final class ComponentConfig extends AbstractList<ComponentConfigItem> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ComponentConfig.class);

    /**
     * リソースを読み込みComponentConfigを作成する。
     *
     * @param componentConfigId
     *            コンポーネントコンフィグID
     * @param inputSource
     *            コンポーネントコンフィグリソース
     * @throws NullPointerException
     *             inputSourceがnullの場合
     * @throws SAgentException
     *             リソースが見つからない場合、リソースの記述が不正な場合
     *
     * @return コンポーネントコンフィグ
     */
    public static ComponentConfig load(ComponentConfigId componentConfigId,
            InputSource inputSource) {
        Preconditions.checkNotNull(inputSource);
        List<String> lineList;
        try {
            InputStream inputStream = inputSource.openStream();
            Preconditions.checkNotNull(inputStream, "InputResource#open() must return non-null value. input=%s",
                    inputSource);
            try {
                Reader reader = new InputStreamReader(inputStream, "UTF-8");
                lineList = CharStreams.readLines(reader);
            } finally {
                // Passing true makes Guava log and swallow an IOException from close, so a close
                // failure does not replace the read result or the original exception.
                Closeables.close(inputStream, true);
            }
        } catch (IOException e) {
            LOGGER.error("ComponentConfig resource not found");
            throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_RESOURCE_NOT_FOUND, e);
        }

        List<ComponentConfigItem> objects = new ArrayList<ComponentConfigItem>(lineList.size());
        for (String line : lineList) {
            String trimmedLine = line.trim();
            // A line such as "  # note" is skipped. "sagent-recipe-x-s1p1r0 # tail" is kept, and
            // its tail "# tail" becomes the item's extra part.
            if (trimmedLine.length() > 0 && trimmedLine.charAt(0) != '#') {
                objects.add(ComponentConfigItem.parse(trimmedLine));
            }
        }

        return new ComponentConfig(componentConfigId, objects);
    }

    private ComponentConfigId mCompoConfId;

    /** ComponentConfigItemのリスト */
    private List<ComponentConfigItem> mItems;

    public ComponentConfig(ComponentConfigId componentConfigId,
            List<ComponentConfigItem> componentConfigItems) {
        mCompoConfId = componentConfigId;
        // Copies the list so later changes to the caller's list do not show through get or size.
        mItems = new ArrayList<ComponentConfigItem>(componentConfigItems);
    }

    @Override
    public final void add(int index, ComponentConfigItem element) {
        // AbstractList's add, set and remove throw UnsupportedOperationException, so items cannot
        // be changed through this list.
        super.add(index, element);
    }

    @Override
    public ComponentConfigItem get(int index) {
        return mItems.get(index);
    }

    public ComponentConfigId getComponentConfigId() {
        return mCompoConfId;
    }

    @Override
    public final ComponentConfigItem remove(int index) {
        return super.remove(index);
    }

    @Override
    public final ComponentConfigItem set(int index, ComponentConfigItem element) {
        return super.set(index, element);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
