/*
 * Fills the prompt list used for the CROFT name. The constructor first adds one START prompt
 * chosen by the locale's language, then six plain prompts that are the same for every locale.
 * START carries a sentence only for English, French, Spanish, Italian, German, Russian and
 * Japanese. Japanese gets a 0 ms delay and the others 500 ms.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import com.draratro.csx.sagent.client.service.lib.R;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CroftPromptList extends PromptList {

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
    public CroftPromptList(final Locale locale) {
        mLogger.debug("<{}>ctor(locale:{})", Long.valueOf(Thread.currentThread().getId()), locale);
        // Locale keeps language codes lowercase, so the lowercase literals match. The country is
        // consulted only for English, where GB and UK take one branch and every other country
        // takes the other.
        if ("en".equals(locale.getLanguage())) {
            if ("GB".equals(locale.getCountry())
               || "UK".equals(locale.getCountry())) {

                add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"What can I doo four you"));
            } else {
                add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"What can I doo four you"));
            }
        } else if ("fr".equals(locale.getLanguage())) {
            // fr START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Que puis-je faire pour vous ?"));
        } else if ("es".equals(locale.getLanguage())) {
            // es START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"tescucho"));
        } else if ("it".equals(locale.getLanguage())) {
            // it START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Come posso aiutarti?"));
        } else if ("de".equals(locale.getLanguage())) {
            // de START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"Ja, ich h\u00f6re?"));
        } else if ("ru".equals(locale.getLanguage())) {
            // ru START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 500,"\u0421\u043b\u0443\u0448\u0430\u044e \u0432\u0430\u0441!"));
        } else if ("ja".equals(locale.getLanguage())) {
            // ja START
            add(new SentencePrompt(PromptNames.START, R.raw.start, 0,"\u306f\u3044\u3001\u306a\u3093\u3067\u3057\u3087\u3046"));
        } else {
            // Other languages get a START without a sentence, just the sound and the 500 ms delay.
            add(new Prompt(PromptNames.START, R.raw.start, 500));
        }

        // START_SIMPLY reuses the start sound with no delay. These six are added after START, so
        // START is always the first element.
        add(new Prompt(PromptNames.START_SIMPLY, R.raw.start, 0));
        add(new Prompt(PromptNames.WAITING, R.raw.waiting, 0));
        add(new Prompt(PromptNames.CONTINUE, R.raw.continue_, 0));
        add(new Prompt(PromptNames.DONE, R.raw.done, 0));
        add(new Prompt(PromptNames.CANCEL, R.raw.cancel, 0));
        add(new Prompt(PromptNames.ERROR, R.raw.error, 0));
    }
}
