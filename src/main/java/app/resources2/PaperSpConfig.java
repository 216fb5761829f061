/*
 * Stores player and handout preferences through the string-keyed get and put methods inherited
 * from PlayerSettings. There is one instance, created lazily by the holder class, and getInstance3
 * returns it. Each getter supplies its own default: definition "flash_g", font size 100, day-night
 * true, and empty strings otherwise. Several getters call the matching migrate method with the
 * same key and default before they read. The three play-strategy keys are written only through
 * their setters and cleared together by resetPlayStrategy.
 */
package app.resources2;

import app.resources4.PlayerSettings;

public class PaperSpConfig extends PlayerSettings {

    /**
     * Instance field rather than a constant; resetSupportDefinition and getSupportDefinition both
     * read it, so both use the same key.
     */
    String supportDefinitionKey = "dlsupportdefinition";

    private PaperSpConfig() {
    }

    /**
     * The holder class is initialised on the first call, and the JVM's class-initialisation
     * guarantee gives every caller the same object without explicit locking.
     */
    public static PaperSpConfig getInstance3() {
        return InstanceHolder.instance;
    }

    /**
     * Goes through getInstance3, which is this same object because the constructor is private, and
     * writes "" into all three strategy keys.
     */
    protected void resetPlayStrategy() {
        getInstance3().setPlayStrategyOne("");
        getInstance3().setPlayStrategyTwo("");
        getInstance3().setPlayStrategyThree("");
    }

    public void resetSupportDefinition() {
        // Writes 0, which is also getSupportDefinition's default, so after a reset the stored and
        // unset states read the same.
        putInt(supportDefinitionKey, 0);
    }

    public String getDefinition() {
        return getString("dldefinition", "flash_g");
    }

    public String getPaperBackground() {
        return getString("dlPlayerPaperBackgroundTag", "");
    }

    public int getPaperFontSize() {
        // The migration call runs on every read, with the same key and default as the read that
        // follows.
        migrateInt("dlPlayerPaperFontSize", 100);
        return getInt("dlPlayerPaperFontSize",  100);
    }

    public String getPlayLineList() {
        migrateString("dlPlayerPlayLineListTag", "");
        return getString("dlPlayerPlayLineListTag", "");
    }

    public String getPlayUrl() {
        migrateString("dlPlayerPlayUrlTag", "");
        return getString("dlPlayerPlayUrlTag", "");
    }

    public boolean isPaperDayNight() {
        migrateBoolean("dlPlayerPaperDayNightTag", true);
        return getBool("dlPlayerPaperDayNightTag", true);
    }

    public int getSupportDefinition(){
        return getInt(supportDefinitionKey,0);
    }
    public void setPlayLineList(String playLineList) {
        putString("dlPlayerPlayLineListTag", playLineList);
    }

    public void setPlayStrategyOne(String playLineList) {
        putString("dlPlayerPlayStrategyOne", playLineList);
    }

    public void setPlayStrategyThree(String playLineList) {
        putString("dlPlayerPlayStrategyThree", playLineList);
    }

    public void setPlayStrategyTwo(String playLineList) {
        putString("dlPlayerPlayStrategyTwo", playLineList);
    }

    public void setPlayUrl(String playUrl) {
        putString("dlPlayerPlayUrlTag", playUrl);
    }

    public void setDefinition(String definition){
        putString("dldefinition", definition);
    }

    public void setPaperDayNight(boolean isDayNight) {
        putBool("dlPlayerPaperDayNightTag", isDayNight);
    }

    public void setPaperFontSize(int fontSize) {
        putInt("dlPlayerPaperFontSize", fontSize);
    }

    /**
     * Holder idiom: instance is built only when InstanceHolder is first touched, which happens in
     * getInstance3.
     */
    private static final class InstanceHolder {
        private final static PaperSpConfig instance = new PaperSpConfig();
    }

}
