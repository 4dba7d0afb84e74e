/* Stand-in for Minecraft's MutableText (class_5250): a string with its formatting. */
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public class class_5250 implements class_2561 {

    private final String string;
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    class_5250(String string) {
        this.string = string;
    }

    /** formatted */
    public class_5250 method_27692(class_124 format) {
        // Unlike Minecraft, a second colour here joins the first rather than replacing it.
        formatting.add(format);
        return this;
    }

    /** formatted */
    public class_5250 method_27695(class_124... formats) {
        for (class_124 format : formats) method_27692(format);
        return this;
    }

    public Set<class_124> getFormatting() {
        return formatting;
    }

    @Override
    public String getString() {
        return string;
    }
}
