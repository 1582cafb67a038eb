// Stand-in for Brigadier: the command tree; parses input word by word and runs the command it reaches.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    /** The outcome of parsing: the node reached and the arguments read, or the error met. */
    public record ParseResults<S>(CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {}

    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // This returns the node held in the tree, which after a merge is the earlier one, whereas
        // Brigadier's register returns the freshly built node.
        return root.getChild(node.getName());
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            String word = reader.readUnquotedString();
            for (CommandNode<S> child : node.getChildren()) {
                if (child.getType() != null || !child.getName().equals(word) || !child.canUse(source)) continue;
                next = child;
                break;
            }
            if (next == null) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.getType() == null || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        Object value = child.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.of("Expected whitespace to end one argument, but found trailing data");
                        arguments.put(child.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        argumentError = e;
                    }
                }
            }
            if (next == null) {
                return new ParseResults<>(node, arguments, argumentError != null ? argumentError
                    : CommandSyntaxException.of(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command"));
            }
            node = next;
            if (reader.canRead()) reader.skip();
        }
        if (node.getCommand() == null)
            return new ParseResults<>(node, arguments, CommandSyntaxException.of("Unknown or incomplete command, see below for error"));
        return new ParseResults<>(node, arguments, null);
    }

    public int execute(ParseResults<S> parse, S source) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        return parse.node().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source), source);
    }
}
