// Stand-in of the brigadier library (the real game ships it): matches a typed line word by word
// against the registered command trees and runs the matched node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return new LiteralCommandNode<>(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        int at = 0;
        while (at < input.length()) {
            if (node != null) {
                if (input.charAt(at) != ' ') throw error("Expected whitespace", input, at);
                at++;
            }
            String rest = input.substring(at);
            ArgumentBuilder<S, ?> next = null;
            // Options are tried in order and the first match is kept with no backtracking, so an
            // argument child takes any word and a failed parse ends the command; brigadier instead
            // tries every matching child and keeps the best parse.
            for (ArgumentBuilder<S, ?> option : options) {
                if (option instanceof LiteralArgumentBuilder<?> lit) {
                    String word = rest.split(" ", 2)[0];
                    if (word.equals(lit.getLiteral())) { next = option; at += word.length(); break; }
                } else if (option instanceof RequiredArgumentBuilder<?, ?> arg) {
                    int len = arg.getType().length(rest);
                    try {
                        arguments.put(arg.getName(), arg.getType().parse(rest.substring(0, len)));
                    } catch (CommandSyntaxException e) {
                        throw error(e.getMessage(), input, at + len);
                    }
                    next = option;
                    at += len;
                    break;
                }
            }
            if (next == null) throw error("Unknown or incomplete command", input, at);
            node = next;
            options = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw error("Unknown or incomplete command", input, at);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException error(String message, String input, int at) {
        return new CommandSyntaxException(message + " at position " + at + ": " + input.substring(0, at) + "<--[HERE]");
    }
}
