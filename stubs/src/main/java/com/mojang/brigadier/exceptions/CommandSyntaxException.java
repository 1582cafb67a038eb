// Stand-in for Brigadier: a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message message;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
    }

    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(new SimpleCommandExceptionType(new LiteralMessage(text)), new LiteralMessage(text));
    }

    public CommandExceptionType getType() { return type; }
    public Message getRawMessage() { return message; }
}
