package bridelor.recycler;

import java.util.HashMap;

/**
 * Implemented by adapters used with FastScrollRecyclerView, which casts its adapter to this type.
 */
public interface LetterIndexed {

    /**
     * Section letters shown in the fast scroll bar, mapped to the adapter position to scroll to
     */
     HashMap<String, Integer> getIndexMap();
}
