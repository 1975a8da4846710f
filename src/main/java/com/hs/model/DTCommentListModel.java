/*
 * Data holder extending BasicModel with typed lists of DTCommentList comments and DTComment
 * dynamic entries.
 */
package com.hs.model;

import com.hs.model.entity.DTComment;
import com.hs.model.entity.DTCommentList;
import com.elrania.dto.BasicModel;

import java.util.List;

public class DTCommentListModel extends BasicModel{

    public List<DTCommentList> commentList;
    public List<DTComment> dynamicList;

}
