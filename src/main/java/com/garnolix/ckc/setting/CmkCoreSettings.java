/*
 * An immutable holder for the core client's settings, filled in through the nested Builder and
 * checked once when built. The private constructor reads each builder field and refuses a null for
 * every object-typed value. logActive is the only value that may be left unset. Once built, the
 * instance never changes, and its getters just return what the builder held.
 */
package com.garnolix.ckc.setting;

import com.garnolix.ckc.domain.request.Platform;

/**
 * Everything CmkCore.init needs: the country, the API token and client ids sent with each request,
 * the app's platform, the user settings, the OAuth credential and the environment whose urlBase the
 * client talks to. Instances come only from Builder.
 */
public class CmkCoreSettings {

    private final CountryCode countryCode;
    private final String connectApiToken;
    private final Platform platform;
    private final String optionalClientId;
    private final String optionalClientClass;
    private final String salesChannel;
    private final UserSettings userSettings;
    private final Credential credential;
    private final EnvironmentType environment;
    private final boolean logActive;

    /**
     * The checks run in declaration order, so this order decides which value the exception names.
     * With both countryCode and platform unset, for example, the message reads "countryCode is
     * required".
     */
    private CmkCoreSettings(Builder builder) {
        countryCode = required(builder.countryCode, "countryCode");
        connectApiToken = required(builder.connectApiToken, "connectApiToken");
        platform = required(builder.platform, "platform");
        // These two are checked like the others, whatever their names say. Only null is rejected
        // here, so a blank string passes.
        optionalClientId = required(builder.optionalClientId, "optionalClientId");
        optionalClientClass = required(builder.optionalClientClass, "optionalClientClass");
        salesChannel = required(builder.salesChannel, "salesChannel");
        userSettings = required(builder.userSettings, "userSettings");
        credential = required(builder.credential, "credential");
        environment = required(builder.environment, "environment");
        // A primitive has no null case, so nothing is checked here; the builder's false stands
        // when logActive(...) was never called.
        logActive = builder.logActive;
    }

    /**
     * Returns its argument unchanged so each field is checked and assigned in one expression. On
     * null it throws IllegalStateException with the message name + " is required".
     */
    private static <T> T required(T value, String name) {
        if (value == null) throw new IllegalStateException(name + " is required");
        return value;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    public String getConnectApiToken() {
        return connectApiToken;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getOptionalClientId() {
        return optionalClientId;
    }

    public String getOptionalClientClass() {
        return optionalClientClass;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public Credential getCredential() {
        return credential;
    }

    public EnvironmentType getEnvironment() {
        return environment;
    }

    public boolean getLogActive() {
        return logActive;
    }

    /**
     * Every value is required except logActive, which starts false; build() throws
     * IllegalStateException naming the first one missing.
     */
    public static class Builder {
        /**
         * Each field stays null until its setter runs, and the constructor of the outer class
         * treats that null as missing.
         */
        private CountryCode countryCode;
        private String connectApiToken;
        private Platform platform;
        private String optionalClientId;
        private String optionalClientClass;
        private String salesChannel;
        private UserSettings userSettings;
        private Credential credential;
        private EnvironmentType environment;
        private boolean logActive = false;

        /**
         * Each setter stores its value and returns this for chaining. Passing null clears a value
         * set earlier, and build() then fails on it.
         */
        public Builder countryCode(CountryCode countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder connectApiToken(String connectApiToken) {
            this.connectApiToken = connectApiToken;
            return this;
        }

        public Builder platform(Platform platform) {
            this.platform = platform;
            return this;
        }

        public Builder optionalClientId(String optionalClientId) {
            this.optionalClientId = optionalClientId;
            return this;
        }

        public Builder optionalClientClass(String optionalClientClass) {
            this.optionalClientClass = optionalClientClass;
            return this;
        }

        public Builder salesChannel(String salesChannel) {
            this.salesChannel = salesChannel;
            return this;
        }

        public Builder userSettings(UserSettings userSettings) {
            this.userSettings = userSettings;
            return this;
        }

        public Builder credential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder environment(EnvironmentType environment) {
            this.environment = environment;
            return this;
        }

        public Builder logActive(boolean logActive) {
            this.logActive = logActive;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current values. The built settings
         * hold the same object references, such as the UserSettings and Credential instances, but
         * later setter calls on the builder do not reach them.
         */
        public CmkCoreSettings build() {
            return new CmkCoreSettings(this);
        }
    }
}
