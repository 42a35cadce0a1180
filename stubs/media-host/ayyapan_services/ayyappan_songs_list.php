{"VERSION":2,"STATIONS":[
{"ID":1,"NAME":"Harivarasanam","TYPE":"Devotional","STATUS":"1","LINK":"http://127.0.0.1:8808/ayyapan_services/audio/station1.wav","LINK_TYPE":"","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/station1.png"},
{"ID":2,"NAME":"Swamiye Saranam","TYPE":"Bhajan","STATUS":"1","LINK":"http://127.0.0.1:8808/ayyapan_services/audio/station2.wav","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/station2.png"},
{"ID":3,"NAME":"Old Recording","TYPE":"Archive","STATUS":"0","LINK":"http://127.0.0.1:8808/ayyapan_services/audio/station3.wav","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/station3.png"},
{"ID":4,"NAME":"Pallikattu","TYPE":"Devotional","STATUS":"1","LINK":"http://127.0.0.1:8808/ayyapan_services/audio/station4.wav","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/station4.png"},
{"ID":5,"NAME":"Irumudi Kattu","TYPE":"Devotional","STATUS":"1","LINK":"http://127.0.0.1:8808/ayyapan_services/audio/station1.wav","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/station1.png"}
]}
