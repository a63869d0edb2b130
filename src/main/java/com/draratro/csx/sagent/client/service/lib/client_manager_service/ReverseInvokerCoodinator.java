/*
 * Finds the reverse invoker for a recipe component and creates it by reflection. The recipe item
 * must have type RECIPE, a non-null ID and a positive reverse invoker version. The cached
 * component configuration is then scanned for the first REVERSE_INVOKER item with the same ID and
 * version, and that item's extra field names the class to instantiate. Every failure, including no
 * match, is raised as SAgentException with COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR
 * and the recipe item's text.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;

import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerTarget;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemType;

/**
 * recipe の Component に対応する {@link ReverseInvokerTarget} を動的に生成する。
 *
 */
public abstract class ReverseInvokerCoodinator {

    public static ReverseInvokerTarget coodinate(Context context, ComponentConfigItem recipeComponentConfigItem) {
        ClassLoader packageClassLoader = ReverseInvokerCoodinator.class.getClassLoader();
        // getClassLoader may return null for a class loaded by the bootstrap loader; the
        // reflective lookup below needs an actual loader.
        if (packageClassLoader == null) {
            throw new RuntimeException();
        }
        // recipe の Component
        ComponentConfigItemId recipeId = recipeComponentConfigItem.getId();
        Integer recipeReverseInvokerVersion = recipeComponentConfigItem.getReverseInvokerVersion();
        // The recipe item is validated before any configuration is loaded; a version of 0 or below
        // counts as having no reverse invoker.
        if (recipeComponentConfigItem.getType() != ComponentConfigItemType.RECIPE ||
                recipeId == null ||
                recipeReverseInvokerVersion == null ||
                recipeReverseInvokerVersion <= 0) {
            throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR, recipeComponentConfigItem.toString());
        }
        // 対応する ReverseInvoker の Component
        ComponentConfig compoConf = ComponentConfigManager.getComponentConfig(context);
        // The first item matching type, ID and version wins; any later duplicates are ignored.
        for (ComponentConfigItem reverseInvokerCompoConfItem : compoConf) {
            if (reverseInvokerCompoConfItem.getType() == ComponentConfigItemType.REVERSE_INVOKER &&
                    recipeId.equals(reverseInvokerCompoConfItem.getId()) &&
                    recipeReverseInvokerVersion.equals(reverseInvokerCompoConfItem.getReverseInvokerVersion())) {
                // The extra field must hold a fully qualified class name; if it is null, matching
                // succeeded but there is nothing to create.
                String className = reverseInvokerCompoConfItem.getExtra();
                if (className == null) {
                    throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR, recipeComponentConfigItem.toString());
                }
                try {
                    // ここで ReverseInvokerTarget を instantiate できない場合がある。
                    // この場合、fallbackも行えない。
                    Class<?> clazz = Class.forName(className, true, packageClassLoader);
                    Object rit = clazz.newInstance();
                    return (ReverseInvokerTarget) rit;
                } catch (Exception e) {
                    throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR, recipeComponentConfigItem.toString(), e);
                }
            }
        }
        // Recipe component に対応する ReverseInvoker が見つからなかった場合。
        // ReverseInvoker なしの fallback は行わない。
        throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR, recipeComponentConfigItem.toString());
    }
}
