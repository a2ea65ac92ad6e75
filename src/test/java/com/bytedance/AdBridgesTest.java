/*
 * Robolectric tests of the ad SDK bridge layer: a FilterWord wrapped into a bridge and back,
 * listener bridges dispatching by numeric call id, a download controller proxy sending ids,
 * privacy values read on demand, and the hex and payload encoding helpers.
 */
package com.bytedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.api.plugin.crypto.HexEncoder;
import com.bytedance.sdk.openadsdk.api.plugin.crypto.PayloadEncoder;
import com.bytedance.sdk.openadsdk.filter.bridge.DownloadControllerProxy;
import com.bytedance.sdk.openadsdk.filter.bridge.FilterWordProxy;
import com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener;
import com.bytedance.sdk.openadsdk.mediation.callback.bridge.FullScreenAdListenerBridge;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.valueset.PrivacyConfigValues;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valuesets.EmptyValueSet;

/** The ad SDK bridges: a call crosses as a numbered value set and reaches the listener or delegate. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgesTest {

    /**
     * A plain FilterWord whose selection flag and option list the test can inspect, so effects
     * made through the proxies can be checked on the real object.
     */
    static class Word implements FilterWord {
        final String id;
        boolean selected;
        final List<FilterWord> options = new ArrayList<>();

        Word(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return "name-" + id;
        }

        public List<FilterWord> getOptions() {
            return options;
        }

        public void addOption(FilterWord option) {
            options.add(option);
        }

        public boolean hasSecondOptions() {
            return !options.isEmpty();
        }

        public boolean isValid() {
            return true;
        }

        public boolean getIsSelected() {
            return selected;
        }

        public void setIsSelected(boolean s) {
            selected = s;
        }
    }

    @Test
    public void filterWordCrossesTheBridgeBothWays() {
        Word real = new Word("w1");
        // The inner proxy turns real into a Bridge, and the outer one presents that bridge as a
        // FilterWord again, so each call on remote crosses as a call id with a value set and is
        // answered by real.
        FilterWord remote = new FilterWordProxy((Bridge) new FilterWordProxy(real));

        assertEquals("w1", remote.getId());
        assertEquals("name-w1", remote.getName());
        remote.setIsSelected(true);
        // The setter passes through to real, and the getter reads the same flag back.
        assertTrue(real.selected && remote.getIsSelected());
        remote.addOption(new Word("w2"));
        assertEquals("w2", real.options.get(0).getId());
        assertTrue(remote.hasSecondOptions());
        // An option added straight to real shows up through remote at index 1, after w2, so
        // getOptions reflects the list as it is at call time.
        real.options.add(new Word("w3"));
        assertEquals("w3", remote.getOptions().get(1).getId());
        // a proxy without a delegate answers nothing
        assertNull(new FilterWordProxy((Bridge) null).call(241103, EmptyValueSet.EMPTY, String.class));
        // Without a delegate, isValid reports false.
        assertFalse(new FilterWordProxy((Bridge) null).isValid());
    }

    @Test
    public void listenerBridgesDispatchByCallId() {
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records each listener call as the method name plus its argument list, or
        // the name alone when there are no arguments.
        IMediationInterstitialFullAdListener listener = (IMediationInterstitialFullAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IMediationInterstitialFullAdListener.class},
                (p, m, args) -> heard.add(m.getName() + (args == null ? "" : Arrays.toString(args))));
        FullScreenAdListenerBridge bridge = new FullScreenAdListenerBridge(listener);
        bridge.call(131101, EmptyValueSet.EMPTY, Void.class);
        // The value set carries the int at index 0 and the string at index 1, and they arrive as
        // the two arguments in that order.
        bridge.call(131106, EmptyValueSet.create(2).putInt(0, 40).putString(1, "no fill").build(), Void.class);
        Bundle reward = new Bundle();
        bridge.call(131110, EmptyValueSet.create(1).putObject(0, reward).build(), Void.class);
        // An unknown id is ignored: the expected list holds only the three known calls.
        bridge.call(999, EmptyValueSet.EMPTY, Void.class);
        assertEquals(Arrays.asList("onAdShow", "onInterstitialFullShowFail[40, no fill]", "onRewardVerify[" + reward + "]"), heard);

        List<Integer> calls = new ArrayList<>();
        // A stub bridge records the ids it receives and answers null.
        DownloadControllerProxy download = new DownloadControllerProxy(new Bridge() {
            public <T> T call(int id, ValueSet args, Class<T> cls) {
                calls.add(id);
                return null;
            }

            public ValueSet values() {
                return EmptyValueSet.EMPTY;
            }
        });
        download.changeDownloadStatus();
        download.cancelDownload();
        // Each controller method sends exactly one call id, in the order the methods were called.
        assertEquals(Arrays.asList(222101, 222102), calls);
    }

    @Test
    public void privacyConfigValuesAreReadWhenAsked() {
        // An array lets the lambda below see the later change.
        boolean[] oaid = {false};
        IMediationPrivacyConfig privacy = (IMediationPrivacyConfig) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IMediationPrivacyConfig.class},
                (p, m, args) -> m.getName().equals("isCanUseOaid") ? oaid[0] : null);
        ValueSet lazy = PrivacyConfigValues.fromPrivacyConfig(privacy);
        // Flipping the flag after the value set is built still yields true, so the config is asked
        // at read time rather than copied when the set is made.
        oaid[0] = true;
        assertTrue(lazy.booleanValue(262116));
        // A null config gives a null value set.
        assertNull(PrivacyConfigValues.fromPrivacyConfig(null));
    }

    @Test
    public void payloadEncodingRules() {
        // Each byte becomes two lowercase digits and is treated as unsigned: -1 gives ff and 16
        // gives 10.
        assertEquals("00ff7f10", HexEncoder.toHex(new byte[]{0, -1, 127, 16}));
        // Starting at index 1, the call covers the two bytes -1 and 127.
        assertEquals("ff7f", HexEncoder.toHexRange(new byte[]{0, -1, 127, 16}, 1, 2));
        try {
            // Asking for bytes past the end of the array throws IndexOutOfBoundsException.
            HexEncoder.toHexRange(new byte[2], 1, 2);
            throw new AssertionError("range past the end");
        } catch (IndexOutOfBoundsException expected) {
        }
        // abcd with 4 comes back with its halves swapped, while abc with 4 gives null.
        assertEquals("cdab", PayloadEncoder.swapHalves("abcd", 4));
        assertNull(PayloadEncoder.swapHalves("abc", 4));
        // Keys and IVs are lowercase hex of 16 and 32 characters.
        assertTrue(PayloadEncoder.generateKey().matches("[0-9a-f]{16}"));
        assertTrue(PayloadEncoder.generateIv().matches("[0-9a-f]{32}"));
        // Empty input encrypts to an empty string.
        assertEquals("", PayloadEncoder.encrypt(""));
    }
}
