package MITI.sdk;

import java.util.List;

// Stand-in for the host's MIR model: a model.
public class MIRModel extends MIRElement
{
	public String getAuthor() { return get("Author"); }
	public void setAuthor(String value) { set("Author", value); }
	public boolean addMetadataOrigin(MIRMetadataOrigin value) { return link("MetadataOrigin", value); }
	public MIRMetadataOrigin getMetadataOrigin() { return one("MetadataOrigin"); }
	public boolean addType(MIRType value) { return link("ModelType", value); }
	public List<MIRType> getTypes() { return many("ModelType"); }
}
