/*
 * Chat model class that currently declares no fields or methods.
 */
package app.chat.model;

public class ChatModel {
}
