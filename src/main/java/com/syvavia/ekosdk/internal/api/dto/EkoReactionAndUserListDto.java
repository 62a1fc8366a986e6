/*
 * Gson-mapped page of reactions with the users and files they refer to, plus a paging token for
 * the next query.
 */
package com.syvavia.ekosdk.internal.api.dto;

import com.syvavia.ekosdk.internal.data.model.EkoReactionQueryToken;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class EkoReactionAndUserListDto {

    @SerializedName("reactions")
    private List<EkoReactionDto> reactions;

    @SerializedName("users")
    private List<EkoUserDto> users;

    /**
     * Unlike its siblings this field is package-private, so other classes in the dto package can
     * read it directly.
     */
    @SerializedName("files")
    List<EkoFileDto> files;

    @SerializedName("paging")
    private EkoReactionQueryToken token;

    /**
     * Starting each list empty lets getters return an empty list when the key is missing from the
     * response; token has no default and stays null.
     */
    public EkoReactionAndUserListDto() {
        reactions = Collections.emptyList();
        users = Collections.emptyList();
        files = Collections.emptyList();
    }

    public List<EkoReactionDto> getReactions() {
        return reactions;
    }

    public void setReactions(List<EkoReactionDto> reactions) {
        this.reactions = reactions;
    }

    public List<EkoUserDto> getUsers() {
        return users;
    }

    public void setUsers(List<EkoUserDto> users) {
        this.users = users;
    }

    public List<EkoFileDto> getFiles() {
        return files;
    }

    public void setFiles(List<EkoFileDto> files) {
        this.files = files;
    }

    public EkoReactionQueryToken getToken() {
        return token;
    }

    public void setToken(EkoReactionQueryToken token) {
        this.token = token;
    }
}
