package cn.solbedor.nirvana.element;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module that NirvanaElementPackage registers; JavaScript finds it as "NirvanaElement".
 */
public class NirvanaElementModule extends ReactContextBaseJavaModule {
    public NirvanaElementModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NirvanaElement";
    }
}
