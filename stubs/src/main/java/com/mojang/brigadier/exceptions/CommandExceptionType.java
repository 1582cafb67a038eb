// Stand-in for Brigadier: a kind of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
