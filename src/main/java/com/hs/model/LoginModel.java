/*
 * Data holder extending BasicModel that wraps a single User object in result.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;
import com.elrania.dto.User;

public class LoginModel extends BasicModel {
    public User result;
}
