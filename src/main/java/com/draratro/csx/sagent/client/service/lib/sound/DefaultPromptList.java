/*
 * Fills the prompt list used for every name other than CROFT. Each locale first gets one START
 * prompt. It is a SentencePrompt with a language-specific sentence and a 500 ms delay (0 ms for
 * Japanese), or a plain Prompt with 500 ms for languages not listed. The same six delay-free
 * prompts follow.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import com.draratro.csx.sagent.client.service.lib.R;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultPromptList extends PromptList {

    /**
     * ログ表示用のロガー.
     * 実行クラスのクラス名で出力する
     */
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());

    /**
     * コンストラクタ
     *
     * @param locale
     *            ロケール
     */
    public DefaultPromptList(final Locale locale) {
        mLogger.debug("<{}>ctor(locale:{})", Long.valueOf(Thread.currentThread().getId()), locale);

        if ("en".equals(locale.getLanguage())) {
            // English is split by country: GB or UK gets one sentence, and any other country gets
            // the other.
            if ("GB".equals(locale.getCountry())
               || "UK".equals(locale.getCountry())) {

                add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Please speak now."));
            } else {
                add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"I\u2019m listening."));
            }
        } else if ("fr".equals(locale.getLanguage())) {
            // fr START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Je vous \u00e9coute."));
        } else if ("es".equals(locale.getLanguage())) {
            // es START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"\u00bfEn que\u00e9 tepuedo ayudar?"));
        } else if ("it".equals(locale.getLanguage())) {
            // it START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Come posso aiutarti?"));
        } else if ("de".equals(locale.getLanguage())) {
            // de START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Ich h\u00f6re."));
        } else if ("ru".equals(locale.getLanguage())) {
            // ru START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0433\u043e\u0432\u043e\u0440\u0438\u0442\u0435."));
        } else if ("ja".equals(locale.getLanguage())) {
            // ja START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 0,"\u304a\u8a71\u304f\u3060\u3055\u3044\u3002"));
        } else {
            // Fallback for unlisted languages: sound only, no sentence.
            add(new Prompt(PromptNames.START, R.raw.start, 500));
        }

        // START_SIMPLY plays the same resource as START but adds no delay after it; WAITING,
        // CONTINUE, DONE, CANCEL and ERROR each have their own resource.
        add(new Prompt(PromptNames.START_SIMPLY, R.raw.start, 0));
        add(new Prompt(PromptNames.WAITING, R.raw.waiting, 0));
        add(new Prompt(PromptNames.CONTINUE, R.raw.continue_, 0));
        add(new Prompt(PromptNames.DONE, R.raw.done, 0));
        add(new Prompt(PromptNames.CANCEL, R.raw.cancel, 0));
        add(new Prompt(PromptNames.ERROR, R.raw.error, 0));
    }
}
