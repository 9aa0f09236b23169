package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.CodeName;

/**
 * Delivers CodeName items with a result. onLoadStarted takes no arguments.
 */
public interface CodeListCallback {
    void onLoaded(String result, ArrayList<CodeName> codeNameArrayList);
    void onLoadStarted();
}
