/*
 * Carries a FilterWord across a Bridge in both directions. An instance built from a FilterWord
 * serves: its call method maps each code to the matching method of that word. An instance built
 * from a Bridge is a client: each FilterWord method sends the matching code and converts the
 * reply, so the codes on the two sides must stay paired. Nested words are wrapped again at every
 * crossing, so options travel as proxies rather than as the caller's objects.
 */
package com.bytedance.sdk.openadsdk.filter.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge 代理类 filter word
 */
public final class FilterWordProxy implements Bridge, FilterWord {

    // 方法执行类
    private FilterWord delegate;

    // 方法调用类
    private final Bridge bridge;

    /**
     * Serving instance; requests arriving through call are answered by the given word.
     */
    public FilterWordProxy(FilterWord delegate) {
        this.delegate = delegate;
        this.bridge = EmptyValueSet.EMPTY_BRIDGE;
    }

    /**
     * Client instance; delegate stays null.
     */
    public FilterWordProxy(Bridge bridge) {
        this.bridge = bridge == null ? EmptyValueSet.EMPTY_BRIDGE : bridge;
    }

    @Override
    public ValueSet values() {
        return EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A client instance has no delegate, so every code yields null here.
        if (delegate == null) {
            return null;
        }
        switch (i) {
            case 241101:
                // The option arrives as a Bridge in slot 0 and is wrapped as a client FilterWord
                // before the delegate stores it.
                delegate.addOption(new FilterWordProxy(valueSet.objectValue(0, Bridge.class)));
                break;
            case 241102:
                delegate.setIsSelected(valueSet.booleanValue(0));
                break;
            case 241103:
                return (T) delegate.getId();
            case 241104:
                return (T) delegate.getName();
            case 241105:
                // The primitive boolean is boxed, so the caller receives a Boolean.
                return (T) Boolean.class.cast(delegate.getIsSelected());
            case 241106:
                return (T) Boolean.class.cast(delegate.hasSecondOptions());
            case 241107:
                return (T) Boolean.class.cast(delegate.isValid());
            case 241108:
                // Each option is handed out as a serving proxy so the calling side receives Bridges.
                List<FilterWord> delegateOptions = delegate.getOptions();
                // A null list stays null here; the client-side getOptions turns that null into an
                // empty list.
                if (delegateOptions == null) {
                    return null;
                }
                List<Bridge> bridges = new ArrayList<>();
                for (FilterWord option : delegateOptions) {
                    bridges.add(new FilterWordProxy(option));
                }
                return (T) bridges;
            // Unknown codes, like the two setter codes above, fall through to a null result.
            default:
                break;
        }
        return null;
    }

    @Override
    public String getId() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        return this.bridge.call(241103, builder.build(), String.class);
    }

    @Override
    public String getName() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        return this.bridge.call(241104, builder.build(), String.class);
    }

    @Override
    public List<FilterWord> getOptions() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        // The reply is expected to be the list of Bridges built by case 241108; each entry is
        // wrapped as a client FilterWord.
        List<Bridge> result = this.bridge.call(241108, builder.build(), List.class);
        if (result == null) {
            result = new ArrayList<>(0);
        }
        List<FilterWord> options = new ArrayList<>();
        for (Bridge option : result) {
            options.add(new FilterWordProxy(option));
        }
        return options;
    }

    @Override
    public void addOption(FilterWord option) {
        EmptyValueSet builder = EmptyValueSet.create(1);
        // The option is wrapped as a serving proxy so the other side can call into it; case 241101
        // there wraps it again as a client.
        builder.putObject(0, new FilterWordProxy(option));
        this.bridge.call(241101, builder.build(), Void.class);
    }

    @Override
    public boolean hasSecondOptions() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        Boolean result = bridge.call(241106, builder.build(), boolean.class);
        // A null reply, such as from a peer with no delegate, counts as false.
        return result != null && result;
    }

    @Override
    public boolean isValid() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        Boolean result = this.bridge.call(241107, builder.build(), boolean.class);
        return result != null && result;
    }

    @Override
    public boolean getIsSelected() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        Boolean result = bridge.call(241105, builder.build(), boolean.class);
        return result != null && result;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        EmptyValueSet builder = EmptyValueSet.create(1);
        builder.putBoolean(0, isSelected);
        // Sent as code 241102, which the serving side passes to its delegate's setIsSelected.
        this.bridge.call(241102, builder.build(), Void.class);
    }
}
