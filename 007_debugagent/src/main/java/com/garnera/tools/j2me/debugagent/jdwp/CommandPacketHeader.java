package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

public class CommandPacketHeader extends PacketHeader implements JDWPConstants
{

    private byte command;

    private byte commandSet;

    /**
     * This format is also valid for reply packets. Constructor - BASIC
     */
    public CommandPacketHeader(int id, byte flags, byte[] command_commandSet)
    {
        super();
        setId(intToBytes(id));
        setFlags(flags);
        setCommandSet(command_commandSet[0]);
        setCommand(command_commandSet[1]);
    }

    /**
     * Constructor - COMMAND PACKET with Length. Builds command packets with
     * an integer length and id.
     * 
     * This format is also valid for reply packets.
     */
    public CommandPacketHeader(int length, int id, byte flags,
            byte[] command_commandSet)
    {
        super();
        setLength(intToBytes(length));
        setId(intToBytes(id));
        setFlags(flags);
        setCommandSet(command_commandSet[0]);
        setCommand(command_commandSet[1]);
    }

    /**
     * Constructor - COMMAND_PACKET. Builds the CommandPacket header from the
     * first 11 bytes of a JDWP command. Shorter arrays leave the header unset.
     * 
     * The packet array is as follows:
     * 
     * int length - 4, int id - 4, byte flags - 1, byte commandSet - 1, byte
     * command - 1, optional<commandSpecificData>
     * 
     * @param contents
     *            byte array containing packet data
     */
    public CommandPacketHeader(byte[] contents)
    {
        super();
        if (contents.length >= 11)
        {

            // Constructing byte[]'s for ID and Length
            byte[] lengthBytes = {contents[0], contents[1], contents[2], contents[3]};
            byte[] idBytes = {contents[4], contents[5], contents[6], contents[7]};
            setLength(lengthBytes);
            setId(idBytes);

            setFlags(contents[8]);
            setCommandSet(contents[9]);
            setCommand(contents[10]);
        }
    }

    /**
     * Constructor - COMMAND_PACKET. One constructor for all command and reply
     * packets.
     */
    public CommandPacketHeader(byte[] id, byte flags, byte commandSet,
            byte command)
    {
        super();
        setId(id);
        setFlags(flags);
        setCommandSet(commandSet);
        setCommand(command);
    }

    /**
     * This is a constructor for a command packet with length and ID. The main
     * difference between this and the basic constructor is that ID & Length are
     * byte arrays. This format is also valid for reply packets. Constructor -
     * COMMAND PACKET with Length
     */
    public CommandPacketHeader(byte[] length, byte[] id, byte flags,
            byte commandSet, byte command)
    {
        super();
        setLength(length);
        setId(id);
        setFlags(flags);
        setCommandSet(commandSet);
        setCommand(command);
    }

    /**
     * Constructor - COMMAND_PACKET with length and ID as byte arrays and the
     * command set and command given as a pair.
     */
    public CommandPacketHeader(byte[] length, byte[] id, byte flags,
            byte[] command_commandSet)
    {
        super();
        setLength(length);
        setId(id);
        setFlags(flags);
        setCommandSet(command_commandSet[0]);
        setCommand(command_commandSet[1]);
    }

    /**
     * @return Returns the command.
     */
    public byte getCommand()
    {
        return command;
    }

    /**
     * @return Returns the commandSet.
     */
    public byte getCommandSet()
    {
        return commandSet;
    }

    public byte[] getContents()
    {
        byte[] contents = new byte[7];
        contents[0] = getId()[0];
        contents[1] = getId()[1];
        contents[2] = getId()[2];
        contents[3] = getId()[3];
        contents[4] = getFlags();
        contents[5] = getCommandSet();
        contents[6] = getCommand();

        return contents;
    }

    /**
     * @param command
     *            The command to set.
     */
    public void setCommand(byte command)
    {
        this.command = command;
    }

    /**
     * @param commandSet
     *            The commandSet to set.
     */
    public void setCommandSet(byte commandSet)
    {
        this.commandSet = commandSet;
    }

    public String toString()
    {
        return new StringBuffer(" COMMAND PACKET \nID is ").append(
                PacketUtility.display(getId())).append(
                "\n  Command is ").append(getCommand()).append(
                "  \nCommand Set is ").append(getCommandSet()).toString();
    }

}
