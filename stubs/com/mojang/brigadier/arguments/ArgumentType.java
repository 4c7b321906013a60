// Stand-in of the brigadier library (the real game ships it): parses one argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** How much of the rest of the line the argument takes: one word. */
    default int length(String rest) {
        int space = rest.indexOf(' ');
        return space < 0 ? rest.length() : space;
    }

    T parse(String text) throws CommandSyntaxException;
}
