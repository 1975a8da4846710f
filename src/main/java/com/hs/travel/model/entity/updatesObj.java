package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * The version record of UpdateModel (/version/queryversion); nothing reads its fields.
 */
public class updatesObj implements Serializable {
}
