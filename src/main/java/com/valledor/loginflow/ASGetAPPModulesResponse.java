/*
 * Gson model of a modules reply: a code plus a list of modules, each with a name and a nested
 * subscription status.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ASGetAPPModulesResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("modules")
    private ArrayList<Module> modules;

    public String getCode() {
        return code;
    }

    /**
     * Returns the deserialized list itself, not a copy, so changes made by callers affect this
     * response; null when "modules" is absent.
     */
    public List<Module> getModules() {
        return modules;
    }

    public static class Module {
        @SerializedName("module_name")
        private String moduleName;
        @SerializedName("module_subscription")
        private ModuleSubscription moduleSubscription;

        public String getModuleName() {
            return moduleName;
        }

        public ModuleSubscription getModuleSubscription() {
            return moduleSubscription;
        }
    }

    public static class ModuleSubscription {
        /**
         * Read from the "status" key inside each module's "module_subscription" object.
         */
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
