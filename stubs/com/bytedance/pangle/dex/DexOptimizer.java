package com.bytedance.pangle.dex;

/** Stand-in for the plugin framework's dex optimizer: only the step contract is used. */
public class DexOptimizer {
    public interface DexStep {
        boolean execute(String pluginName, int version);
    }
}
